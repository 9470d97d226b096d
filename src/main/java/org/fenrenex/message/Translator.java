/*
 * Implements message interfaces as dynamic proxies over a resource bundle. A String method builds
 * its key from the prefixed method name plus one bracketed segment per leading index parameter,
 * then looks the key up. It expands $[...] references through translate and formats the text with
 * MessageFormat, using the trailing @Argument parameters. A method returning another Messages type
 * yields a nested proxy whose prefix is the built key. Method descriptions are cached per Method,
 * and the argument translator is shared mutable state that is set before each expansion.
 */
package org.fenrenex.message;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.fenrenex.util.DelimitedTranslator;
import org.fenrenex.util.StringResolver;

public class Translator implements InvocationHandler, StringResolver {

    public static <T extends Messages> T create(Class<T> messagesClass, String resourceName) {
        return create(messagesClass, resourceName, Locale.getDefault());
    }

    public static <T extends Messages> T create(Class<T> messagesClass, String resourceName, Locale locale) {
        ClassLoader classLoader = messagesClass.getClassLoader();
        // A leading dot makes the name relative to the interface's package: ".Texts" for an
        // interface in a.b becomes "a.b.Texts".
        if (resourceName.startsWith("."))
            resourceName = messagesClass.getPackage().getName() + resourceName;
        ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceName, locale, classLoader);
        // There is no prefix at the top level, so keys start with the bare method name.
        return create(messagesClass, resourceBundle, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Messages> T create(Class<T> messagesClass, ResourceBundle resourceBundle, String prefix) {
        ClassLoader classLoader = messagesClass.getClassLoader();
        Translator handler = new Translator(resourceBundle, prefix);
        return (T) Proxy.newProxyInstance(classLoader, new Class<?>[] { messagesClass }, handler);
    }

    private final static Object[] EMPTY_ARGS = new Object[0];

    private final ResourceBundle bundle;

    private final String prefix;

    /**
     * Translator for $[xxxx] expressions
     */
    private final DelimitedTranslator bracketTranslator;

    /**
     * Translator for #{} arguments. Used by braceTranslator to handle
     * #{0} #{1} and so on
     */
    private final ArgumentTranslator argumentTranslator;

    /**
     * Translator for #{xxxx} expressions, using argumentTranslator.
     */
    private final DelimitedTranslator braceTranslator;

    /**
     * Maps each Method to its qualified key and index count, so parameter annotations are scanned
     * only on the first call.
     */
    private final Map<Method, MethodKey> methodCache;

    public Translator(ResourceBundle bundle, String prefix) {
        super();
        this.bundle = bundle;
        this.prefix = prefix;
        bracketTranslator = new DelimitedTranslator("$[", "]", this);
        argumentTranslator = new ArgumentTranslator();
        braceTranslator = new DelimitedTranslator("#{", "}", argumentTranslator);
        methodCache = new IdentityHashMap<Method, MethodKey>();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] argsOrNull) {
        // Reflection passes null for methods without parameters; the empty array keeps the index
        // arithmetic below uniform.
        Object[] args = argsOrNull != null ? argsOrNull : EMPTY_ARGS;
        Object result;
        Class<?> returnType = method.getReturnType();
        if (returnType == String.class) {
            result = translateMethod(method, args);
        } else if (Messages.class.isAssignableFrom(returnType)) {
            result = translateObject(method, args);
        } else
            throw new RuntimeException("No translator method: " + method);
        return result;
    }

    private String translateMethod(Method method, Object[] args) {
        MethodKey methodKey = methodCache.get(method);
        if (methodKey == null) {
            methodKey = describeMethod(method, args);
            methodCache.put(method, methodKey);
        }
        int indexCount = methodKey.indexCount();
        String key = buildKey(methodKey.key(), methodKey.indexCount(), args);
        return formatMessage(key, args, indexCount);
    }

    private String formatMessage(String key, Object[] args, int indexCount) {
        // The offset indexCount makes #{0} refer to the first @Argument parameter rather than the
        // first index parameter.
        argumentTranslator.setArguments(args, indexCount);
        String expression = braceTranslator.translate(key);
        // Lookup and $[...] expansion share one try, so a missing key leaves the key itself,
        // unexpanded, as the MessageFormat pattern.
        try {
            expression = bundle.getString(expression);
            expression = bracketTranslator.translate(expression);
        } catch (MissingResourceException e) {
        }

        // Only parameters after the index ones reach MessageFormat. For a method color called with
        // (RED, 5) and indexCount 1, the key is color[RED] and {0} in the pattern formats 5.
        int size = args.length - indexCount;
        Object[] formatArgs = new Object[size];
        for (int i = 0; i < size; i++)
            formatArgs[i] = args[indexCount + i];
        MessageFormat messageFormat = new MessageFormat(expression);
        StringBuffer sb = new StringBuffer();
        messageFormat.format(formatArgs, sb, null);
        return sb.toString();
    }

    private MethodKey describeMethod(Method method, Object[] args) {
        Annotation[][] annotations = method.getParameterAnnotations();

        /*
         * scan for first @Argument annotated parameter
         */
        boolean found = false;
        int i = 0;
        while (!found && i < annotations.length) {
            Annotation[] paramAnnotations = annotations[i];
            for (Annotation annotation : paramAnnotations)
                if (annotation.annotationType() == Argument.class) {
                    found = true;
                    break;
                }
            if (!found)
                i++;
        }

        /*
         * scan for remaining @Argument annotated parameters
         */

        for (int j = i; j < annotations.length; j++) {
            Annotation[] paramAnnotations = annotations[j];
            boolean argument = false;
            for (Annotation annotation : paramAnnotations)
                if (annotation.annotationType() == Argument.class) {
                    argument = true;
                    break;
                }
            if (!argument)
                throw new RuntimeException("illegal mix of index and argument parameters");
        }

        return new MethodKey(qualify(method.getName()), i);
    }

    private Messages translateObject(Method method, Object[] args) {
        MethodKey methodKey = methodCache.get(method);
        if (methodKey == null) {
            methodKey = describeObject(method, args);
            methodCache.put(method, methodKey);
        }
        String key = buildKey(methodKey.key(), methodKey.indexCount(), args);
        @SuppressWarnings("unchecked")
        Class<Messages> returnType = (Class<Messages>)method.getReturnType();
        // Each call creates a new proxy and translator. For player(2) the key is player[2], so
        // name() on the result resolves player[2].name.
        return Translator.create(returnType, bundle, key);
    }

    private MethodKey describeObject(Method method, Object[] args) {
        /*
         * No @Argument annotation is allowed here
         */
        for ( Annotation[] paramAnnotations : method.getParameterAnnotations()) {
            for (Annotation annotation : paramAnnotations)
                if (annotation.annotationType() == Argument.class)
                    throw new RuntimeException("No argument parameters allowed in translator creation methods");
        }
        
        // Every parameter becomes an index segment of the prefix.
        return new MethodKey(qualify(method.getName()), args.length);
    }

    private String qualify(String key) {
        return prefix != null ? prefix + "." + key : key;
    }

    /**
     * Appends the index arguments to the key, each enclosed in brackets.
     */
    private String buildKey(String key, int indexCount, Object[] args) {
        StringBuilder sb = new StringBuilder(key);
        for (int i = 0; i < indexCount; i++) {
            Object argument = args[i];
            // Enums contribute name(), so an overridden toString does not change keys.
            String segment =  argument instanceof Enum<?> ? ((Enum<?>)argument).name() : argument.toString();
            sb.append('[');
            sb.append(segment);
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * StringResolver contract. Used in $[xxx] expressions.
     */
    @Override
    public String translate(String expression) {
        // Without parentheses, #{n} is expanded with the current arguments and the result is
        // looked up, kept as written when missing; $[suit#{0}] with first argument HEARTS looks up
        // suit[HEARTS]. With key(a, b) and a closing parenthesis at the very end, the trimmed
        // comma-separated tokens become string MessageFormat arguments of a nested formatMessage
        // for key. Otherwise the expression is returned unchanged.
        int firstParen = expression.indexOf('(');
        if (firstParen == -1)
        {
            expression = braceTranslator.translate(expression);
            try {
                expression = bundle.getString(expression);
            } catch (MissingResourceException e) {
            }
        }
        else {
            String key = expression.substring(0, firstParen);
            if (expression.lastIndexOf(')') == expression.length() - 1) {
                String argumentsString = expression.substring(firstParen + 1, expression.length() - 1);
                List<Object> arguments = new ArrayList<Object>();
                StringTokenizer tokenizer = new StringTokenizer(argumentsString, ",");
                while (tokenizer.hasMoreTokens())
                    arguments.add(tokenizer.nextToken().trim());
                // the nested call sets its own arguments; the #{n} of later references read ours
                Object[] outerArgs = argumentTranslator.args;
                int outerOffset = argumentTranslator.offset;
                expression = formatMessage(key, arguments.toArray(), 0);
                argumentTranslator.setArguments(outerArgs, outerOffset);
            }
        }
        return expression;
    }

    /**
     * Holds the qualified key plus the number of leading parameters turned into [..] segments; for
     * nested-proxy methods that is every parameter.
     */
    static class MethodKey {

        private final String key;

        private final int indexCount;

        public MethodKey(String key, int indexCount) {
            this.key = key;
            this.indexCount = indexCount;
        }

        public String key() {
            return key;
        }

        public int indexCount() {
            return indexCount;
        }

    }
    
    static class ArgumentTranslator implements StringResolver {

        private Object[] args;

        private int offset;

        public void setArguments(Object[] args, int offset) {
            this.args = args;
            this.offset = offset;
        }

        @Override
        public String translate(String expression) {
            // #{1} with offset 2 yields args[3] in brackets, such as [HEARTS] for an enum;
            // non-numeric content throws NumberFormatException.
            int index = Integer.parseInt(expression);
            Object argument = args[index + offset];
            // String.valueOf turns a null argument into [null] instead of failing.
            String string = argument instanceof Enum ? ((Enum<?>)argument).name() : String.valueOf(argument);
            return "[" + string + "]";
        }

    }

 }
