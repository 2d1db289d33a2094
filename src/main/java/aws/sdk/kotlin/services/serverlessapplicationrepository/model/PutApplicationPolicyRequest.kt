/*
 * Pairs an applicationId with a list of ApplicationPolicyStatement entries. Without a
 * correctErrors step, an unset statements list stays null.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class PutApplicationPolicyRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val statements: List<ApplicationPolicyStatement>? = builder.statements

    class Builder {
        var applicationId: String? = null
        var statements: List<ApplicationPolicyStatement>? = null

        fun build(): PutApplicationPolicyRequest = PutApplicationPolicyRequest(this)
    }
}
