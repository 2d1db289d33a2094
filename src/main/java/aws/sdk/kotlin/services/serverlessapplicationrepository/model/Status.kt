/*
 * Maps status strings to a closed set of three singletons, plus Unknown for any other string.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

sealed class Status {
    abstract val value: String

    object Preparing : Status() {
        override val value: String = "PREPARING"
    }

    object Active : Status() {
        override val value: String = "ACTIVE"
    }

    object Expired : Status() {
        override val value: String = "EXPIRED"
    }

    data class Unknown(override val value: String) : Status()

    companion object {
        /**
         * Matching is exact: 'ACTIVE' returns the Active object, but 'Active' becomes
         * Unknown('Active'). Two Unknowns with equal strings compare equal, since Unknown is a
         * data class.
         */
        fun fromValue(value: String): Status = when (value) {
            "PREPARING" -> Preparing
            "ACTIVE" -> Active
            "EXPIRED" -> Expired
            else -> Unknown(value)
        }
    }
}
