/*
 * Runs a billing-information form inside a dialog. onCreateView sets up the view model, its
 * observers, the toolbar buttons and the field map from raw config, then binds the form view with
 * values from the argument bundle. submitBillingInfo validates the form and copies view text into
 * the shared field map. It then turns the non-empty values into an XML body for an
 * update-credit-card request, which runs on the IO scheduler and hands results and errors to
 * consumers tied to the view model. The view, validator, field map and view model are fields set
 * in onCreateView, so submitBillingInfo and getDialogSize need it to have run first.
 */
package account.payment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;

import analytics.AnalyticsListener;
import app.account.ProfileResponseMapper;
import app.account.UserProfileRepository;
import app.article.SwitchingObserver;
import app.articleview.BackHandler;
import app.articleview.BaseController;
import app.billing2.PaymentErrorConsumer;
import app.billing2.PaymentResultConsumer;
import app.billing2.PaymentViewModel;
import app.di.AppComponent;
import app.di.Defaults;
import app.di2.ServiceLocator;
import app.lorlavia.DqActivation;
import app.lorlavia.DqRequest;
import app.events.MultiTaskCallback;
import app.payment.form.PaymentFormValidator;
import app.ui.listeners2.ActionClickListener;
import app.ui.listeners2.DispatchingClickListener;
import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.BillingFields;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;
import com.thanthi.dtnext.dtnextapplication.R;
import datasource.DqDataSource;
import formdata.FieldUpdateData;
import formdata.OrderedFieldList;
import app.registration.RegistrationField;
import com.evsanor.pressreader.android.registration.RegistrationFields;
import network.DqRequests;

import java.util.ArrayList;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public class BillingInfoController extends BaseController implements BackHandler {

    /**
     * Fetched from the service locator when the controller is constructed; onCreateView reports
     * each display of the form to it.
     */
    public AnalyticsListener analytics = ServiceLocator.getInstance().analyticsTracker;

    /**
     * Read from the extra_service argument; its activation number goes into the request body and
     * its activation into the request itself.
     */
    public Service service;
    /**
     * Read from the promo_subscription argument and only passed on to the form view's bind call.
     */
    public Subscription promoSubscription;

    public BillingInfoView billingInfoView;
    /**
     * Maps each form view id to its RegistrationField. It is filled from the base registration
     * config, updated by validation and by reading the views, and then handed to the result
     * consumer.
     */
    public SparseArray<RegistrationField> fieldsMapping;
    /**
     * Created anew for each view; it validates the whole form and shows errors on single fields.
     */
    public PaymentFormValidator analyser;
    public Toolbar toolbar;
    /**
     * Taken from the app component in onCreateView and used to create the view model when the
     * store has none.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public PaymentViewModel viewModel;
    /**
     * Comes from the navigate_to_trial_dialog argument and is false when that is absent; when
     * true, the request body gets an is-for-trial flag.
     */
    public boolean navigateToTrial;
    /**
     * Parcelable from the billing_info argument; it is bound to the form and also passed to the
     * result consumer.
     */
    public BillingInfoUiData billingInfoUiData;

    public BillingInfoController(Bundle args) {
        super(args);
    }

    /**
     * Sizes the dialog to its content. The height is the toolbar height plus the height of the
     * first child inside billing_data, and the width is the dialog_width dimension in pixels. With
     * no view yet, targetSize is left as it was; before layout, both measured heights are 0.
     */
    @Override
    public void getDialogSize(int orientation, Point targetSize) {
        View v = getView();

        if (v != null) {
            ViewGroup contentContainer = v.findViewById(R.id.billing_data);
            int contentHeight = contentContainer.getChildAt(0).getHeight();
            targetSize.y = toolbar.getHeight() + contentHeight;
            targetSize.x = v.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    /**
     * Sends the form only when it validates; an invalid form returns with its errors shown and
     * nothing sent. The progress dialog opened here is not closed by this method.
     */
    public final void submitBillingInfo() {
        BillingInfoView billingInfoView = this.billingInfoView;
        PaymentFormValidator analyser = this.analyser;
        SparseArray<RegistrationField> fieldsMapping = this.fieldsMapping;

        // Validation runs before the views are read, and it also stores the card type when the
        // brand is recognised, so that value reaches the request.
        boolean isValid = isBillingInfoValid(billingInfoView, analyser, fieldsMapping);
        if (isValid) {
            showProgressDialog(null);

            // Copies the current text of each listed view into its mapped field's value.
            RegistrationFields.readFields(fieldsMapping, billingInfoView.contentView, R.id.payment_credit_card_holder,
                    R.id.payment_credit_card_number,
                    R.id.payment_credit_cvv,
                    R.id.payment_credit_card_street,
                    R.id.payment_credit_card_city,
                    R.id.payment_credit_card_state,
                    R.id.payment_credit_card_zip);
            // SparseArray.get returns null for an id the config does not define, so these three
            // ids must be in the map or readFrom throws NullPointerException.
            fieldsMapping.get(R.id.user_credit_card_country).readFrom(billingInfoView.contentView);
            fieldsMapping.get(R.id.payment_credit_card_expire_year).readFrom(billingInfoView.contentView);
            fieldsMapping.get(R.id.payment_credit_card_expire_month).readFrom(billingInfoView.contentView);
            PaymentViewModel subscriptionViewModel = viewModel;
            Service service = this.service;
            boolean navigateToTrial = this.navigateToTrial;

            SparseArray<RegistrationField> fields = this.fieldsMapping;
            BillingInfoUiData billingData = billingInfoUiData;

            // collect the non-empty field values keyed by their view id
            UserProfileRepository repository = subscriptionViewModel.repository;
            FieldUpdateData updateData = new FieldUpdateData();
            for (int i = 0; i < fields.size(); i++) {
                RegistrationField field = fields.valueAt(i);
                if (!TextUtils.isEmpty(field.value)) {
                    // The pair's first item is the field key, used below as the XML tag name, and
                    // the second is the value.
                    updateData.fields.put(field.id, new Pair<>(field.key, field.value));
                }
            }

            DqDataSource dataSource = repository.getDqDataSource();
            // The fixed elements come first in the body: device user name, carrier, client number
            // and activation number; only the two string values are HTML-encoded.
            StringBuilder body = new StringBuilder();
            DqDataSource.XmlTags xmlTags = DqDataSource.xmlTags;
            String deviceUserName = TextUtils.htmlEncode(dataSource.generalInfo.deviceUserName);
            body.append(DqDataSource.XmlTags.element(xmlTags, "device-username", deviceUserName));
            String networkOperatorName = TextUtils.htmlEncode(dataSource.generalInfo.networkOperatorName);
            body.append(DqDataSource.XmlTags.element(xmlTags, "carrier-id", networkOperatorName));
            body.append(DqDataSource.XmlTags.element(xmlTags, "client-number",
                    String.valueOf(dataSource.generalInfo.clientNumber)));
            body.append(DqDataSource.XmlTags.element(xmlTags, "activation-number",
                    String.valueOf(service.activationNumber)));

            // Set to true as soon as any collected field id is among the card field ids.
            boolean hasCardField = false;
            for (Integer fieldId : updateData.fields.keySet()) {
                if (BillingFields.cardFieldIds.contains(fieldId)) {
                    hasCardField = true;
                    break;
                }
            }

            ArrayList<Pair<String, String>> fieldList;
            // Example: with number, CVV and holder all filled, the ordered branch is taken; a
            // number with no CVV takes the else branch, where the number is masked before sending.
            if (hasCardField && updateData.contains(R.id.payment_credit_cvv)
                    && updateData.contains(R.id.payment_credit_card_number)) {
                // full card data: send the card fields in their fixed order
                fieldList = new OrderedFieldList(updateData);
                // Appends the present pairs in cardFieldOrder and skips ids with no collected
                // value.
                for (int fieldId : BillingFields.cardFieldOrder) {
                    Pair<String, String> pair = updateData.fields.get(fieldId);
                    if (pair != null) {
                        fieldList.add(pair);
                    }
                }
            } else {
                if (updateData.contains(R.id.payment_credit_card_number)) {
                    Pair<String, String> pair = updateData.fields.get(R.id.payment_credit_card_number);
                    // Example: a stored number 4111********1111 becomes 4111-####-####-1111; a
                    // number without eight stars in a row is sent unchanged.
                    String maskedNumber = pair.second.replace("********", "-####-####-");
                    updateData.fields.put(R.id.payment_credit_card_number, new Pair<>(pair.first, maskedNumber));
                }
                // Sends every collected pair in the map's own iteration order.
                fieldList = new ArrayList<>(updateData.fields.values());
            }

            for (Pair<String, String> field : fieldList) {
                String tag = field.first;
                // Only the values are HTML-encoded; the tag names come from field keys and are
                // written as they are.
                body.append("<" + tag + ">" + TextUtils.htmlEncode(field.second) + "</" + tag + ">");
            }
            if (navigateToTrial) {
                body.append("<is-for-trial>1</is-for-trial>");
            }

            DqActivation activation = service.getActivation();
            String content = body.toString();
            // The builder passed in holds the opening authentication tag, the body and the start
            // of a closing tag; the tag name and '>' are passed along with it.
            String requestBody = com.facebook.appevents.internal.a_2.a(new StringBuilder().append('<').append("authentication")
                    .append('>').append(content).append("</"), "authentication", '>');
            DqRequest request = new DqRequest(activation, "update-credit-card", requestBody, false, false, 16);
            // The network call and the response mapping run on the IO scheduler. Success goes to
            // PaymentResultConsumer with the field map and UI data; failure goes to
            // PaymentErrorConsumer.
            Disposable disposable = DqRequests.execute(dataSource.client, request)
                    .map(new ProfileResponseMapper(repository)).subscribeOn(Schedulers.io())
                    .subscribe(new PaymentResultConsumer<>(subscriptionViewModel, fields, billingData),
                            new PaymentErrorConsumer<>(subscriptionViewModel));
            // The subscription is held by the view model's disposables rather than by this
            // controller.
            subscriptionViewModel.disposables.add(disposable);
        }
    }

    /**
     * An empty card number skips brand detection. Otherwise, an unrecognised brand shows an error
     * on the number field, after the form validation has run over the other fields.
     */
    private boolean isBillingInfoValid(BillingInfoView infoView, PaymentFormValidator analyser, SparseArray<RegistrationField> fieldsMapping) {
        Activity context = getActivity();
        // The number is read straight from the view, because submitBillingInfo copies view text
        // into the field map only after this check returns.
        String cardNumber = RegistrationFields.getFieldText(infoView.contentView, R.id.payment_credit_card_number);
        if (TextUtils.isEmpty(cardNumber)) {
            return analyser.validateForm(context, infoView.contentView, BillingFields.billingFields, fieldsMapping);
        } else {
            // detect the card brand from the number, masked digits allowed
            String number = cardNumber.replace("-", "");
            String cardBrand;
            // Brands are tried in this order and the first match wins; after the leading prefix,
            // digits may also be # or *. Lengths are Visa 13 or 16, MasterCard 16, Amex 15, Diners
            // 14, Discover 16, and JCB 15 or 16. Example: 4111********1111 is 4, then twelve mixed
            // characters, then three digits, so it is Visa.
            if (Pattern.matches("^4[0-9#*]{12}(?:[0-9]{3})?$", number)) {
                cardBrand = "Visa";
            } else if (Pattern.matches("^5[1-5][0-9#*]{14}$", number)) {
                cardBrand = "MasterCard";
            } else if (Pattern.matches("^3[47][0-9#*]{13}$", number)) {
                cardBrand = "Amex";
            } else if (Pattern.matches("^3(?:0[0-5]|[68][0-9#*])[0-9#*]{11}$", number)) {
                cardBrand = "Diners Club";
            } else if (Pattern.matches("^6(?:011|5[0-9]{2})[0-9#*]{12}$", number)) {
                cardBrand = "Discover";
            } else if (Pattern.matches("^(?:2131|1800|35\\d{3})[0-9#*]{11}$", number)) {
                cardBrand = "JCB";
            } else {
                cardBrand = null;
            }
            if (cardBrand == null) {
                // The form is still validated so the other fields show their errors, but its
                // result is dropped and false is returned.
                analyser.validateForm(context, infoView.contentView, BillingFields.billingFields, fieldsMapping);
                analyser.showFieldError(
                        ((LabeledEditTextLayout) infoView.findViewById(R.id.payment_credit_card_number)).getTextView(),
                        context.getString(R.string.error_credit_card_number_not_match)
                );
                return false;
            } else {
                RegistrationField creditCardTypeField = fieldsMapping.get(R.id.payment_credit_card_type);
                // The recognised brand is written only here, since submitBillingInfo has no
                // view-read step for the card type field.
                creditCardTypeField.value = cardBrand;
                return analyser.validateForm(context, infoView.contentView, BillingFields.billingFields, fieldsMapping);
            }
        }
    }

    /**
     * Builds the view, wires the view model and the toolbar, and binds the form; the fields that
     * submitBillingInfo and getDialogSize read are all set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Defaults component = Defaults.DefaultsHolder.defaults;
        // The defaults holder must be the AppComponent, or this cast throws ClassCastException.
        viewModelFactory = ((AppComponent) component).viewModelFactoryProvider.get();
        // look the view model up in the store, creating it with the factory when missing
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = viewModelFactory;
        String canonicalName = PaymentViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // ViewModelProvider keeps it under "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus
        // the canonical name.
        ViewModel model = new ViewModelProvider(viewModelStore, factory).get(PaymentViewModel.class);
        viewModel = (PaymentViewModel) model;
        // The observers use the view lifecycle owner, so they stop when the view is destroyed and
        // are added again with each new view.
        viewModel.loading.observe(getViewLifecycleOwner(), new BillingProgressObserver(this));
        viewModel.error.observe(getViewLifecycleOwner(), new BillingErrorObserver(this));
        viewModel.billingInfo.observe(getViewLifecycleOwner(), new SwitchingObserver(this));
        View view = inflater.inflate(R.layout.billing_info, container, false);
        // A fresh map and validator are made for each view, so form state from an earlier view
        // does not carry over.
        fieldsMapping = new SparseArray<>();
        analyser = new PaymentFormValidator();
        toolbar = view.findViewById(R.id.toolbar);
        TextView confirm = toolbar.findViewById(R.id.dialog_confirm);

        // Both toolbar buttons are optional in the layout; a missing one is skipped.
        if (confirm != null) {
            confirm.setText(com.thanthi.dtnext.dtnextapplication.R.string.abc_action_mode_done);
            confirm.setOnClickListener(new ActionClickListener(this));
        }

        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.billing_information);
        ImageView close = toolbar.findViewById(R.id.dialog_close);

        if (close != null) {
            close.setOnClickListener(new DispatchingClickListener(this));
        }

        // The arguments are read before the form is bound, since bind needs the UI data, the
        // subscription and the trial flag.
        billingInfoUiData = getArgs().getParcelable("billing_info");
        service = getArgs().getParcelable("extra_service");
        promoSubscription = getArgs().getParcelable("promo_subscription");

        // Fills the field map before the form binds, since validation and submission look fields
        // up by view id.
        RegistrationFields.addFields(fieldsMapping, R.raw.registration_config_base);
        navigateToTrial = getArgs().getBoolean("navigate_to_trial_dialog", false);
        billingInfoView = view.findViewById(R.id.billing_info_view);
        billingInfoView.bind(getActivity(), analyser, billingInfoUiData, promoSubscription, navigateToTrial, new MultiTaskCallback(this));
        analytics.onBillingInfoFormShown();
        return view;
    }

}
