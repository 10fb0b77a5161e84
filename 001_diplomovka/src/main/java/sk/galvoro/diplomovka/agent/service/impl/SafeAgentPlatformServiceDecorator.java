package sk.galvoro.diplomovka.agent.service.impl;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.agent.service.exception.ScriptedAgentException;
import sk.galvoro.diplomovka.agent.service.exception.ScriptedAgentPlatformException;

/**
 * Wraps the platform service so that each call runs inside a Guardian. Agent-level
 * ScriptedAgentExceptions pass through unchanged. Every other throwable, including Errors, leaves
 * wrapped in a ScriptedAgentPlatformException. Callers therefore see only these two unchecked
 * types.
 */
public class SafeAgentPlatformServiceDecorator implements ScriptedAgentPlatformService {

	private ScriptedAgentPlatformServiceImpl service;

	public SafeAgentPlatformServiceDecorator(ScriptedAgentPlatformServiceImpl service) {
		this.service = service;
	}

	@Override
	public void changeBehavior(final AgentPlatformRequest request) {
		new Guardian() {
			@Override
			public void doSafe() {
				service.changeBehavior(request);
			}
		}.performSafely();
	}

	@Override
	public boolean isAgentManaged(final Long id) {
		// Guardian carries the delegate's result out of the anonymous callback through its
		// returnValue field.
		Guardian<Boolean> guardian = new Guardian<Boolean>() {
			@Override
			public void doSafe() {
				setReturnValue(service.isAgentManaged(id));
			}
		};
		guardian.performSafely();
		// If the delegate throws, performSafely rethrows before this line. Otherwise the field
		// holds the delegate's boolean.
		return guardian.getReturnValue();
	}

	@Override
	public void startAgent(final AgentPlatformRequest request) {
		new Guardian() {
			@Override
			public void doSafe() {
				service.startAgent(request);
			}
		}.performSafely();
	}

	@Override
	public void startPlatform() {
		new Guardian() {
			@Override
			public void doSafe() {
				service.startPlatform();
			}
		}.performSafely();
	}

	@Override
	public void stopAgent(final AgentPlatformRequest request) {
		new Guardian() {
			@Override
			public void doSafe() {
				service.stopAgent(request);
			}
		}.performSafely();

	}

	@Override
	public void stopPlatform() {
		new Guardian() {
			@Override
			public void doSafe() {
				service.stopPlatform();
			}
		}.performSafely();
	}

	/**
	 * The type parameter exists only for calls that return a value; void operations use the raw
	 * type and never set returnValue.
	 */
	private abstract class Guardian<T> {

		private T returnValue;

		public abstract void doSafe();

		public T getReturnValue() {
			return returnValue;
		}

		public void setReturnValue(T returnValue) {
			this.returnValue = returnValue;
		}

		/**
		 * The ScriptedAgentException catch must come before the Throwable catch. Otherwise agent
		 * errors would be wrapped as platform errors.
		 */
		public void performSafely() {
			try {
				doSafe();
			} catch (ScriptedAgentException e) {
				throw e;
			} catch (Throwable t) {
				throw new ScriptedAgentPlatformException(t);
			}
		}

	}

}
