/*
 * Reflection-based view binding. bind scans the target's own declared fields for Bind and assigns
 * the view found under each id, then scans its declared methods for OnClick and attaches a
 * listener that calls the method on click. Views found for fields are cached by id so that the
 * click wiring reuses them. enable sets the enabled flag on each bound view not marked
 * IgnoreStateChange and records disabled classes by name in a static set that isEnabled reads; it
 * should run after bind, since unbound fields still hold null and are skipped. Each reflection
 * failure surfaces as a RuntimeException.
 */
package com.torbemex.eurovisit.zytelknife;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZytelKnife
{
    /**
     * Process-wide set keyed by fully qualified class name, so every instance of a class shares
     * one enabled state; when the set is empty, every class counts as enabled.
     */
    private static Set<String> disabledScreens = new HashSet<>();

    /**
     * The constructor throws, so the class cannot be instantiated, not even through reflection.
     */
    private ZytelKnife() {
        throw new AssertionError("h");
    }

    public static void enable(Object obj, boolean enable) {
        try {
            Class clazz = obj.getClass();
            // getDeclaredFields returns only fields declared by the object's own class, not by its
            // superclasses; bind scans fields and methods the same way.
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                field.setAccessible(true);
                // A field whose value is null or not a View fails the instanceof test and is
                // skipped without error.
                if (field.isAnnotationPresent(Bind.class) && !field.isAnnotationPresent(IgnoreStateChange.class)) {
                    Object fieldobj = field.get(obj);
                    if (fieldobj instanceof View) {
                        ((View)fieldobj).setEnabled(enable);
                    }
                }
            }

            // The set's add and remove ignore repeats, so disabling twice leaves one entry and a
            // single enable clears it.
            if (enable) {
                disabledScreens.remove(clazz.getName());
            } else {
                disabledScreens.add(clazz.getName());
            }

        } catch (Exception e) {
            // Checked reflection exceptions are rethrown unchecked, with the cause kept.
            throw new RuntimeException(e);
        }
    }

    public static boolean isEnabled(Object obj) {
        return isEnabled(obj.getClass());
    }

    public static boolean isEnabled(Class<?> clazz) {
        return isEnabled(clazz.getName());
    }

    /**
     * A name never disabled, or re-enabled since, counts as enabled.
     */
    public static boolean isEnabled(String clazzName) {
        return !disabledScreens.contains(clazzName);
    }

    public static void bind(Object obj, View parent) {
        try {
            Class clazz = obj.getClass();
            Field[] fields = clazz.getDeclaredFields();

            // The cache lets the OnClick pass reuse views already found for Bind fields with the
            // same id, instead of calling findViewById a second time.
            Map<Integer, View> cachedViews = new HashMap<>();

            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Bind.class)) {
                    Bind anno = field.getAnnotation(Bind.class);
                    int id = anno.value();
                    // findViewById returns null for an id not in the hierarchy, and the field is
                    // then set to null.
                    View view = parent.findViewById(id);
                    field.set(obj, view);
                    cachedViews.put(id, view);
                }
            }

            // Methods are handled after fields so that the cache is already filled.
            Method[] methods = clazz.getDeclaredMethods();

            for (Method method : methods) {
                method.setAccessible(true);
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick anno = method.getAnnotation(OnClick.class);
                    int id = anno.value();
                    View view = cachedViews.get(id);
                    // Falls back to a direct lookup for ids that no Bind field covers.
                    if (view == null) {
                        view = parent.findViewById(id);
                    }
                    // Only a Button or a subclass gets a listener; any other view type throws, and
                    // that exception is wrapped below. When no view exists for the id, the
                    // getClass() call throws NullPointerException instead, which is wrapped the
                    // same way.
                    if (view instanceof Button) {
                        Button button = (Button) view;
                        button.setOnClickListener(new OnMethodClickListener(method, obj));
                    } else {
                        throw new Exception(view.getClass().getName() + " is not a subview of button.");
                    }
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same two passes as bind(Object, View), but views are looked up in the activity and handlers
     * run on the activity itself.
     */
    public static void bind(Activity activity) {
        try {
            Class clazz = activity.getClass();
            Field[] fields = clazz.getDeclaredFields();

            Map<Integer, View> cachedViews = new HashMap<>();

            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Bind.class)) {
                    Bind anno = field.getAnnotation(Bind.class);
                    int id = anno.value();
                    View view = activity.findViewById(id);
                    field.set(activity, view);
                    cachedViews.put(id, view);
                }
            }

            Method[] methods = clazz.getDeclaredMethods();

            for (Method method : methods) {
                method.setAccessible(true);
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick anno = method.getAnnotation(OnClick.class);
                    int id = anno.value();
                    View view = cachedViews.get(id);
                    if (view == null) {
                        view = activity.findViewById(id);
                    }
                    if (view instanceof Button) {
                        Button button = (Button) view;
                        button.setOnClickListener(new OnMethodClickListener(method, activity));
                    } else {
                        throw new Exception(view.getClass().getName() + " is not a subview of button.");
                    }
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the reflected method and its target, so each click calls that method on that object.
     */
    private static class OnMethodClickListener implements View.OnClickListener
    {
        private Method method;
        private Object object;

        OnMethodClickListener(Method method, Object object) {
            this.method = method;
            this.object = object;
        }

        @Override
        public void onClick(View v) {
            try {
                // The clicked view is passed only when the method declares exactly one parameter
                // of type View itself. Any other method is invoked with no arguments, so one
                // taking other parameters throws IllegalArgumentException, which is rethrown
                // wrapped.
                if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0].equals(View.class)) {
                    method.invoke(object, v);
                } else {
                    method.invoke(object);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
