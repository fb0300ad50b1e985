// Stand-in for the JavaObject library: calls Java methods by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		String name = className;
		while (true) {
			try {
				setObject(Class.forName(name));
				return;
			} catch (ClassNotFoundException e) {
				int dot = name.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(className);
				name = name.substring(0, dot) + "$" + name.substring(dot + 1);
			}
		}
	}

	public Object RunMethod(String method, Object[] params) throws Exception {
		Object target = getObject();
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		int count = params == null ? 0 : params.length;
		// First method with this name and count wins; the real JavaObject also matches argument
		// types among overloads.
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == count)
				return m.invoke(target instanceof Class ? null : target, params);
		}
		throw new NoSuchMethodException(method);
	}
}
