/*
 * Rx mapping function with two modes, picked by the constructor. Kind 0 turns a trial eligibility
 * response into a Single. That Single zips the registration fields, the response itself, the
 * subscriptions for its promo code and the subscription status into a Quadruple, and
 * SubscriptionResultConsumer kind 0 unpacks it. Kind 1 treats the input as a base64 string and
 * posts it as a form-encoded body on a ServiceRequest built from the service and guid. It then
 * maps the reply with ConfigMapper.CONFIG_ID.
 */
package app.subscription;

import android.util.SparseArray;

import app.catalog.ConfigMapper;
import app.catalog.ImageUrlApi;
import app.catalog.SubscriptionApi;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.registration.Subscription;

import app.registration.RegistrationField;

import java.util.List;
import java.util.Objects;

import tuples.Quadruple;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Common class for response mappers
 */
public final class ResponseMapper implements Function {

  /**
   * 0: owner is a PremiumTrialPresenter and data a TrialEligibilityResponse. 1: owner is a guid
   * String and data a base64 String.
   */
  public final int kind;
  public final Object owner;
  public final Service service;

  @Override
  public final Object apply(final Object data) {
      switch (kind) {
          case 0:
              final PremiumTrialPresenter presenter = (PremiumTrialPresenter) this.owner;
              final TrialEligibilityResponse response = (TrialEligibilityResponse) data;
              final Single<SparseArray<RegistrationField>> callable = presenter.settingsStore.getRegistrationFields(this.service, true, true);
              // SingleJust rejects null, so a null response fails here with a NullPointerException
              // reading "item is null", before any source is built.
              Objects.requireNonNull(response, "item is null");
              final SingleJust obs0 = new SingleJust<>(response);
              final Single<List<Subscription>> callable0 = presenter.resourceCache.getSubscriptions(this.service, response.promoCode);
              final Single<Boolean> callable1 = SubscriptionApi.getSubscriptionStatusSingle(this.service);
              // Combines the four sources into one result
              final Function4 zipper = (Function4<SparseArray, TrialEligibilityResponse, List, Boolean, Quadruple>) Quadruple::new;
              // zipArray emits only after all four sources succeed, and it fails if any one fails.
              // The source order fixes the Quadruple's first to fourth slots: fields, response,
              // subscriptions, status.
              return Single.zipArray(Functions.toFunction(zipper), callable, obs0, callable0, callable1);
          default:
              final String guid = (String) this.owner;
              final String base64 = (String) data;
              final ServiceRequest request = new ServiceRequest(this.service, guid);
              final BehaviorSubject<String> urlString = ImageUrlApi.IMAGES_URL;
              request.setUrl("https://img.media-host.example/upload/");
              request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
              // The body is one unnamed form field: an equals sign followed by the data as given.
              request.body = "=" + base64;
              return request.execute().map(ConfigMapper.CONFIG_ID);
      }
  }

  public ResponseMapper(final PremiumTrialPresenter presenter, final Service service) {
      this.kind = 0;
      this.owner = presenter;
      this.service = service;
  }

  public ResponseMapper(final Service service, final String guid) {
      this.kind = 1;
      this.service = service;
      this.owner = guid;
  }
}
