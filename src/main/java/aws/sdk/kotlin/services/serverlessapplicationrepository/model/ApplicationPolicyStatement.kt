/*
 * Builds an immutable policy statement from its mutable Builder, and the instance keeps the
 * builder's list references. Before build, the document deserializer calls correctErrors, which
 * replaces missing actions and principals with empty lists but leaves principalOrgIds and
 * statementId null when absent.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ApplicationPolicyStatement private constructor(builder: Builder) {
    val actions: List<String>? = builder.actions
    val principalOrgIds: List<String>? = builder.principalOrgIds
    val principals: List<String>? = builder.principals
    val statementId: String? = builder.statementId

    class Builder {
        var actions: List<String>? = null
        var principalOrgIds: List<String>? = null
        var principals: List<String>? = null
        var statementId: String? = null

        fun build(): ApplicationPolicyStatement = ApplicationPolicyStatement(this)

        internal fun correctErrors(): Builder {
            if (actions == null) actions = emptyList()
            if (principals == null) principals = emptyList()
            return this
        }
    }
}
