// Stand-in for butterknife.ButterKnife (Jake Wharton's ButterKnife): no served artifact holds both the 10.x
// bind(...) and the 6.x inject(...) styles the app uses, so this class runs both kinds of generated classes
// that are checked in: X_ViewBinding (bind) and X$$ViewInjector (inject, with Finder).
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ButterKnife {

    private ButterKnife() {
    }

    /** Where the views are looked up: in a View or in an Activity. */
    public enum Finder {
        VIEW {
            @Override
            View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        };

        abstract View findView(Object source, int id);

        @SuppressWarnings("unchecked")
        public <T extends View> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id " + id + " for " + who
                        + " was not found in " + source.getClass().getName());
            }
            return (T) view;
        }
    }

    /** Binds the @BindView fields of an activity through its X_ViewBinding class. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Binds the @BindView fields of any object (view holder, fragment) from the given view. */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); isOwn(cls); cls = cls.getSuperclass()) {
            Class<?> binding = load(cls, "_ViewBinding");
            if (binding == null) {
                continue;
            }
            try {
                Constructor<?> constructor = binding.getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(target, source);
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to bind views for " + cls.getName(), e);
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            }
        }
        return Unbinder.EMPTY;
    }

    /** Injects the @InjectView fields of an activity through its X$$ViewInjector class. */
    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    /** Injects the @InjectView fields of any object from the given view. */
    public static void inject(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    private static void inject(Object target, Object source, Finder finder) {
        for (Class<?> cls = target.getClass(); isOwn(cls); cls = cls.getSuperclass()) {
            Class<?> injector = load(cls, "$$ViewInjector");
            if (injector == null) {
                continue;
            }
            try {
                Method method = injectMethod(injector, cls);
                Object receiver = Modifier.isStatic(method.getModifiers())
                        ? null : newInstance(injector);
                method.invoke(receiver, finder, target, source);
                return;
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject views for " + cls.getName(), e);
            }
        }
    }

    /** The injector's inject(Finder, target, Object source), static or not, public or not. */
    private static Method injectMethod(Class<?> injector, Class<?> targetClass) throws NoSuchMethodException {
        for (Method method : injector.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals("inject") && types.length == 3 && types[0] == Finder.class
                    && types[1].isAssignableFrom(targetClass) && types[2] == Object.class) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(injector.getName() + ".inject(Finder, " + targetClass.getName() + ", Object)");
    }

    private static Object newInstance(Class<?> injector) throws ReflectiveOperationException {
        Constructor<?> constructor = injector.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static boolean isOwn(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        String name = cls.getName();
        return !name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.");
    }

    private static Class<?> load(Class<?> cls, String suffix) {
        try {
            return Class.forName(cls.getName() + suffix, true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static RuntimeException rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }
}
