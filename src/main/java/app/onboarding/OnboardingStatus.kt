package app.onboarding

/**
 * Onboarding status as the service stores it under "onboarding"; [value] is the number sent and
 * received in the "status" field.
 */
enum class OnboardingStatus(val value: Int) {
    UNKNOWN(-1),
    NOT_COMPLETED(0),
    COMPLETED(1),
    CANCELLED_OR_ABORTED(2);

    companion object {
        /** A number that matches no status gives [UNKNOWN]. */
        fun fromValue(value: Int): OnboardingStatus =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
