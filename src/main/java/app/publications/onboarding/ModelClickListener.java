/*
 * Click handler that forwards a tap to the general click callback of the home controller's
 * onboarding view model.
 */
package app.publications.onboarding;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.hub.catalog.OnboardingViewModel;

public final class ModelClickListener implements View.OnClickListener {

    public final HomeController controller;

    public ModelClickListener(HomeController homeController) {
        this.controller = homeController;
    }

    @Override
    public final void onClick(View view) {
        HomeController homeController = this.controller;
        OnboardingViewModel viewModel = homeController.model;
        if (viewModel != null) {
            viewModel.onClick();
        } else {
            // A click before the controller's model is set throws an uninitialized-property
            // exception naming model.
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }
    }

}
