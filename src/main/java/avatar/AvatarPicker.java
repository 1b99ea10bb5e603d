package avatar;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import app.di2.ServiceLocator;
import repository.AccountRepository;

/**
 * The avatar replacement of the account details screen: an AvatarLoader that also keeps the
 * account repository of that screen.
 */
public class AvatarPicker extends AvatarLoader {

    public final AccountRepository accountRepository;

    public AvatarPicker(AvatarView host, AccountRepository accountRepository, Service service, Activity activity) {
        super(host, ServiceLocator.getInstance().rootComponent.userProfileRepositoryProvider.get(), service, activity);
        this.accountRepository = accountRepository;
    }
}
