package twitter;

/**
 * Stand-in for the Twitter Kit SDK's session of a user. No one signs in here, so none is made.
 */
public class BaseSession {
}
