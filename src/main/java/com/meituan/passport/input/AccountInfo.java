package com.meituan.passport.input;

/**
 * One request parameter: a fixed value, or a provider read when the request is prepared.
 */
public class AccountInfo<T> {
    private final ParamProvider provider;
    private boolean prepared;
    private Object value;

    private AccountInfo(ParamProvider provider) {
        this.provider = provider;
    }

    public static <T> AccountInfo<T> of(ParamProvider provider) {
        return new AccountInfo<>(provider);
    }

    public static <T> AccountInfo<T> of(Object value) {
        return wrap(value);
    }

    public static <T> AccountInfo<T> wrap(ParamProvider provider) {
        return new AccountInfo<>(provider);
    }

    public static <T> AccountInfo<T> wrap(Object value) {
        return value instanceof ParamProvider ? new AccountInfo<>((ParamProvider) value) : new AccountInfo<>(() -> value);
    }

    /** Reads the provider once; getValue() then returns that reading until the next prepare(). */
    public void prepare() {
        value = provider.getParam();
        prepared = true;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) (prepared ? value : provider.getParam());
    }

    public T get() {
        return getValue();
    }
}
