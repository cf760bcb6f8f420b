/*
 * Queues at most one deferred invalidateNodes call for this object on host.pendingInvalidations,
 * remembering that it did so in invalidationScheduled.
 */
package unnamed;

public final class NodeInvalidator
{
	public final FlowSubscriber nodes, observers;
	public final FocusController context;
	public final Host host;

	public boolean invalidationScheduled;

	public NodeInvalidator(final FocusController context, final Host host)
	{
		this.context = context;
		this.host = host;
		final FlowSubscriber defaults = SubscriberDefaults.DEFAULT;
		this.nodes = new FlowSubscriber();
		this.observers = new FlowSubscriber();
	}

	public void scheduleInvalidation()
	{
		if (!invalidationScheduled)
		{
			final var action = new FunctionReferenceAdapter(
					0, this, NodeInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0,
					(byte) 3
			);
			final ObjectBuffer pending = host.pendingInvalidations;
			// Even on a first request, nothing is added if an equal action is already queued.
			if (pending.indexOf(action) < 0)
			{
				pending.add(action);
			}

			invalidationScheduled = true;
		}
	}
}
