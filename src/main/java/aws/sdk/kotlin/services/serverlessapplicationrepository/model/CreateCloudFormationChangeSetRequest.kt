/*
 * Carries the input for creating a change set: thirteen nullable fields set on a Builder and read
 * once by the private constructor. Several fields nest other model types: parameterOverrides is a
 * list of ParameterValue, rollbackConfiguration holds RollbackTrigger entries, and tags is a list
 * of Tag. Here capabilities is a plain String list, not the Capability type used by the version
 * responses, so its entries are not mapped to Capability objects.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class CreateCloudFormationChangeSetRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val capabilities: List<String>? = builder.capabilities
    val changeSetName: String? = builder.changeSetName
    val clientToken: String? = builder.clientToken
    val description: String? = builder.description
    val notificationArns: List<String>? = builder.notificationArns
    val parameterOverrides: List<ParameterValue>? = builder.parameterOverrides
    val resourceTypes: List<String>? = builder.resourceTypes
    val rollbackConfiguration: RollbackConfiguration? = builder.rollbackConfiguration
    val semanticVersion: String? = builder.semanticVersion
    val stackName: String? = builder.stackName
    val tags: List<Tag>? = builder.tags
    val templateId: String? = builder.templateId

    class Builder {
        var applicationId: String? = null
        var capabilities: List<String>? = null
        var changeSetName: String? = null
        var clientToken: String? = null
        var description: String? = null
        var notificationArns: List<String>? = null
        var parameterOverrides: List<ParameterValue>? = null
        var resourceTypes: List<String>? = null
        var rollbackConfiguration: RollbackConfiguration? = null
        var semanticVersion: String? = null
        var stackName: String? = null
        var tags: List<Tag>? = null
        var templateId: String? = null

        /**
         * There is no correctErrors step, so unset lists stay null rather than becoming empty.
         */
        fun build(): CreateCloudFormationChangeSetRequest = CreateCloudFormationChangeSetRequest(this)
    }
}
