package accounts;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import social.SocialAccount;
import social.SocialNetwork;

/**
 * Results for the account details screen, chosen by kind. Kind 0 takes the pair of the networks
 * that can be linked and the account's linked systems, and redraws the social section. The linked
 * systems come either as accounts by network id or as the bare network ids.
 */
public final class SocialAccountsConsumer implements Consumer<Object> {
    public final AccountDetailsController controller;
    public final int kind;

    public SocialAccountsConsumer(AccountDetailsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        androidx.core.util.Pair pair = (androidx.core.util.Pair) value;
        controller.socialNetworks = (Collection<SocialNetwork>) pair.first;
        Map<String, SocialAccount> accounts = new LinkedHashMap<>();
        if (pair.second instanceof Map) {
            accounts.putAll((Map<String, SocialAccount>) pair.second);
        } else if (pair.second instanceof Collection) {
            for (Object id : (Collection<?>) pair.second) {
                accounts.put(String.valueOf(id), new SocialAccount(String.valueOf(id), null, null));
            }
        }
        controller.socialAccounts = accounts;
        controller.updateAccountViews();
    }
}
