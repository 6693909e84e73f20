/*
 * Registers one throwable as suppressed by another through a reflectively found
 * Throwable.addSuppressed, skipping the call when that method is absent and rethrowing reflection
 * failures unchecked, and also supplies a PerThreadRandom as a Kotlin Random.
 */
package app.errors;

import java.lang.reflect.Method;

import app.random.PerThreadRandom;

public class ThrowableHelper {

	// Looks up Throwable.addSuppressed(Throwable) reflectively.
	public static final class SuppressedMethodLookup {
		/**
		 * Null when Throwable has no public one-argument addSuppressed(Throwable); addSuppressed
		 * then does nothing.
		 */
		public static final Method addSuppressedMethod;
		static {
			final Method[] throwableMethods = Throwable.class.getMethods();
			Method addSuppressedAccessor = null;
			for (final Method method : throwableMethods) {
				if (method.getName().equals("addSuppressed")) {
					final Class<?>[] parameterTypes = method.getParameterTypes();
					if ((parameterTypes.length == 1) && (parameterTypes[0] == Throwable.class)) {
						addSuppressedAccessor = method;
						break;
					}
				}
			}
			addSuppressedMethod = addSuppressedAccessor;
			for (final Method method : throwableMethods) {
				if (method.getName().equals("getSuppressed")) {
					break;
				}
			}
		}
	}

	public void addSuppressed(final Throwable cause, final Throwable exception) {
		try {
			if (SuppressedMethodLookup.addSuppressedMethod != null) {
				SuppressedMethodLookup.addSuppressedMethod.invoke(cause, exception);
			}
		} catch (Throwable e) {
			// Any failure, including the InvocationTargetException wrapping an exception thrown by
			// addSuppressed itself, propagates as is without being declared.
			throw sneakyThrow(e);
		}
	}

	public kotlin.random.Random defaultPlatformRandom() {
		return new PerThreadRandom();
	}

	// Rethrows the throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
