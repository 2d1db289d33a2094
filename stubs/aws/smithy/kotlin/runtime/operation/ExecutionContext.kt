// Stand-in (stubs/) for the runtime's operation context: the serde code only passes it along.
package aws.smithy.kotlin.runtime.operation

/**
 * This stub holds nothing, unlike the runtime's context, which carries operation attributes.
 */
class ExecutionContext
