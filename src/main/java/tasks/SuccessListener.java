package tasks;

public interface SuccessListener<T> {
    /**
     * Called with the result, which may be null.
     */
    void onSuccess(T result);
}
