/*
 * Runnable whose action is chosen by kind, with three untyped slots whose meaning depends on that
 * kind. The constructor sets kind 1 and stores an IntentProcessor, an Intent and a
 * CompletionSource. Running it processes the intent and then completes the source. Kind 0 reads a
 * LifecycleFragment from the third slot instead.
 */
package app.apiclient;

import android.content.Intent;

import intentservice.IntentProcessor;
import tasks.CompletionSource;

public final class DelayedAction implements Runnable {
    public final int kind; // 0: lifecycle fragment, otherwise: intent processing
    public Object first;
    public Object second;
    public Object third;

    public DelayedAction(IntentProcessor processor, Intent resultData, CompletionSource resultCallback) {
        this.kind = 1;
        this.first = processor;
        this.second = resultData;
        this.third = resultCallback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LifecycleFragment owner = (LifecycleFragment) this.third;
                owner.getClass();

                break;
            default:
                IntentProcessor processor = (IntentProcessor) this.first;
                Intent intent = (Intent) this.second;
                CompletionSource resultCallback = (CompletionSource) this.third;

                try {
                    processor.processIntent(intent);
                } finally {
                    // The null result is set in finally, so the CompletionSource completes even
                    // when processIntent throws, and the exception still propagates.
                    resultCallback.setResult(null);
                }
        }
    }
}
