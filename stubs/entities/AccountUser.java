package entities;

/**
 * Stand-in for the Twitter Kit SDK's User model of the signed-in account. No one signs in here,
 * so none is made.
 */
public class AccountUser {
}
