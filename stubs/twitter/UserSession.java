package twitter;

/**
 * Stand-in for the Twitter Kit SDK's session of a signed-in user. No one signs in here, so none is made.
 */
public class UserSession extends BaseSession {
}
