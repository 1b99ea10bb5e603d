package accounts;

/**
 * Runs on the UI thread after the services changed: the account screen checks its selected
 * service again, which, once the registry no longer finds it, clears the selection and refreshes
 * the menu as a sign-out does.
 */
public final class ServicesUpdateTask implements Runnable {

    public final AccountsController controller;

    public ServicesUpdateTask(AccountsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.isFinishing() && controller.getSelectedService() != null) {
            controller.selectService(controller.getSelectedService());
        }
    }
}
