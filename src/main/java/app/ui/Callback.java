/*
 * Single-method interface that hands one value of type T to a consumer, usable as a lambda.
 */
package app.ui;

/**
 * 接收一个值的回调。
 */
@FunctionalInterface
public interface Callback<T> {
    void accept(T value);
}
