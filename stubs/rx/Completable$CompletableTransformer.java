// Stand-in (not RxJava's code): RxJava 1.1's Completable.CompletableTransformer, which rxlifecycle 0.6.1 implements; RxJava 1.3 renamed it.
package rx;

/** The binary name rx/Completable$CompletableTransformer that rxlifecycle's transformers load. */
public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {
}
