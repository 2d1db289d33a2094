/*
 * Holds a name and value pair, built from a Builder that leaves either field null when not set.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ParameterValue private constructor(builder: Builder) {
    val name: String? = builder.name
    val value: String? = builder.value

    class Builder {
        var name: String? = null
        var value: String? = null

        fun build(): ParameterValue = ParameterValue(this)
    }
}
