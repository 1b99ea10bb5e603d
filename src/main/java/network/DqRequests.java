package network;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.net.XmlRequest;

import app.config.RequestHelper;
import app.lorlavia.DqActivation;
import app.lorlavia.DqError;
import app.lorlavia.DqRequest;
import app.lorlavia.DqResponse;
import app.lorlavia.DqSuccess;
import io.reactivex.rxjava3.core.Single;

/**
 * Sends delivery-queue requests: the request's endpoint is the command, posted to the server of
 * the activation it carries; an authorized request also carries the activation's service name and
 * credentials. The reply comes back as DqSuccess with the response tree, or as DqError with the
 * failure; the Single itself does not fail.
 */
public final class DqRequests {

    private DqRequests() {
    }

    public static Single<DqResponse> execute(final RequestHelper client, final DqRequest request) {
        return Single.fromCallable(() -> {
            try {
                DqActivation activation = request.activation;
                XmlRequest xml = new XmlRequest(request.endpoint, false, true);
                xml.includeAuthentication = false;
                xml.useCache = request.cacheable;
                if (activation != null && !TextUtils.isEmpty(activation.serverUrl)) {
                    xml.endpoint = activation.serverUrl;
                }
                StringBuilder body = new StringBuilder();
                if (request.authorized && activation != null) {
                    body.append("<service-name>").append(encode(activation.serviceName)).append("</service-name>")
                            .append("<authentication>")
                            .append("<user-name>").append(encode(activation.userName)).append("</user-name>")
                            .append("<activation-number>").append(encode(activation.activationNumber)).append("</activation-number>")
                            .append("</authentication>");
                }
                if (request.requestBody != null) {
                    body.append(request.requestBody);
                }
                xml.body = body.toString();
                xml.execute(null, null, 30000);
                return new DqResponse(new DqSuccess(xml.response));
            } catch (Exception e) {
                return new DqResponse(new DqError(e));
            }
        });
    }

    private static String encode(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }
}
