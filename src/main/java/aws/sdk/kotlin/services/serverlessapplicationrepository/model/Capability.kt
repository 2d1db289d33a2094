/*
 * Maps capability strings to a closed set of singleton objects plus an Unknown wrapper, so an
 * unrecognized value is kept instead of failing.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

sealed class Capability {
    abstract val value: String

    object CapabilityIam : Capability() {
        override val value: String = "CAPABILITY_IAM"
    }

    object CapabilityNamedIam : Capability() {
        override val value: String = "CAPABILITY_NAMED_IAM"
    }

    object CapabilityAutoExpand : Capability() {
        override val value: String = "CAPABILITY_AUTO_EXPAND"
    }

    object CapabilityResourcePolicy : Capability() {
        override val value: String = "CAPABILITY_RESOURCE_POLICY"
    }

    data class Unknown(override val value: String) : Capability()

    companion object {
        /**
         * Matching is exact and case-sensitive: 'CAPABILITY_IAM' returns the CapabilityIam object,
         * while 'capability_iam' returns Unknown('capability_iam'), whose value reads back
         * unchanged.
         */
        fun fromValue(value: String): Capability = when (value) {
            "CAPABILITY_IAM" -> CapabilityIam
            "CAPABILITY_NAMED_IAM" -> CapabilityNamedIam
            "CAPABILITY_AUTO_EXPAND" -> CapabilityAutoExpand
            "CAPABILITY_RESOURCE_POLICY" -> CapabilityResourcePolicy
            else -> Unknown(value)
        }
    }
}
