/*
 * Returns the resulting statements list. Its correctErrors is a no-op, so a missing list stays
 * null; each statement's own missing actions and principals still become empty lists in its
 * deserializer.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class PutApplicationPolicyResponse private constructor(builder: Builder) {
    val statements: List<ApplicationPolicyStatement>? = builder.statements

    class Builder {
        var statements: List<ApplicationPolicyStatement>? = null

        fun build(): PutApplicationPolicyResponse = PutApplicationPolicyResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
