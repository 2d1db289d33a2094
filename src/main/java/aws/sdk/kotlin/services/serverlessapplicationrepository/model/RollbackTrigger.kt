/*
 * Describes a trigger by an arn and a type string, both nullable and set directly on the Builder
 * without defaults.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class RollbackTrigger private constructor(builder: Builder) {
    val arn: String? = builder.arn
    val type: String? = builder.type

    class Builder {
        var arn: String? = null
        var type: String? = null

        fun build(): RollbackTrigger = RollbackTrigger(this)
    }
}
