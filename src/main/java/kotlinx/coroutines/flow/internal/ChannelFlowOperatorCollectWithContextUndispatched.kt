@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Block run with the undispatched context: collects the operator's flow into the collector
internal suspend fun <T> ChannelFlowOperator<*, T>.collectWithContextUndispatched(
    collector: FlowCollector<T>
) {
    // The collector is handed over as it is; this function switches no context itself.
    flowCollect(collector)
}
