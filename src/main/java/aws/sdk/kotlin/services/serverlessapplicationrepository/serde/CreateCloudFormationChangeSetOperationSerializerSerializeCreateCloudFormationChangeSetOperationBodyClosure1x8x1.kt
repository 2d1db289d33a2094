package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.RollbackConfiguration
import aws.smithy.kotlin.runtime.serde.Serializer

/**
 * Function object that writes one RollbackConfiguration through the shared serializer, so it can
 * be passed where a (Serializer, RollbackConfiguration) callback is expected.
 */
internal object CreateCloudFormationChangeSetOperationSerializerSerializeCreateCloudFormationChangeSetOperationBodyClosure1x8x1 : (Serializer, RollbackConfiguration) -> Unit {
    override fun invoke(serializer: Serializer, configuration: RollbackConfiguration) {
        serializeRollbackConfigurationDocument(serializer, configuration)
    }
}
