package app.subscription;

import android.util.SparseArray;

import app.catalog.ConfigMapper;
import app.catalog.ImageUrlApi;
import catalog.SubscriptionStatus;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.registration.Subscription;

import fields.RegistrationField;

import java.util.List;
import java.util.Objects;

import tuples.Quadruple;

import vl.v_2;

/**
 * Common class for response mappers
 */
public final class ResponseMapper implements yl.h_2 {

  public final int kind;
  public final Object owner;
  public final Service service;

  @Override
  public final Object apply(final Object data) {
      // Kind 0 comes from the presenter/service constructor. Kind 1 comes from the service/guid
      // constructor, and data is base64 text.
      switch (kind) {
          case 0:
              final PremiumTrialPresenter presenter = (PremiumTrialPresenter) this.owner;
              final TrialEligibilityResponse response = (TrialEligibilityResponse) data;
              final v_2<SparseArray<RegistrationField>> callable = presenter.settingsStore.getRegistrationFields(this.service, true, true);
              // A null eligibility response throws here, before the subscriptions source is built
              // from its promoCode.
              Objects.requireNonNull(response, "item is null");
              final im.k_2 obs0 = new im.k_2<>(response);
              final v_2<List<Subscription>> callable0 = presenter.resourceCache.getSubscriptions(this.service, response.promoCode);
              final v_2<Boolean> callable1 = SubscriptionStatus.getSubscriptionStatusSingle(this.service);
              // Combines the four sources into one result
              final yl.g_2 zipper = (yl.g_2<SparseArray, TrialEligibilityResponse, List, Boolean, Quadruple>) Quadruple::new;
              // Sources follow the zipper's Quadruple order: fields, eligibility, subscriptions,
              // status. SubscriptionResultConsumer kind 0 reads them in that order.
              return v_2.D(new am.a_2.c_2<>(zipper), callable, obs0, callable0, callable1);
          default:
              final String guid = (String) this.owner;
              final String base64 = (String) data;
              final ServiceRequest request = new ServiceRequest(this.service, guid);
              final sm.a_2<String> urlString = ImageUrlApi.IMAGES_URL;
              request.setUrl("https://img.media-host.example/upload/");
              request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
              // The body is "=" followed by the base64 text. For example, "X1Y2" gives "=X1Y2".
              request.body = "=" + base64;
              // The response is mapped through ConfigMapper.CONFIG_ID.
              return request.execute().o(ConfigMapper.CONFIG_ID);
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
