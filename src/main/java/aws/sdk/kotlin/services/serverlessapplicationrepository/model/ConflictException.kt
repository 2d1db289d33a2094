/*
 * Defines a service exception with the same shape as the other error types here: an errorCode,
 * plus a message passed to the base constructor and also exposed by the overriding property. Its
 * correctErrors sets no defaults.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ConflictException private constructor(builder: Builder) : ServerlessApplicationRepositoryException(builder.message) {
    val errorCode: String? = builder.errorCode
    override val message: String? = builder.message

    class Builder {
        var errorCode: String? = null
        var message: String? = null

        fun build(): ConflictException = ConflictException(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
