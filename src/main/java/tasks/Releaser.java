// The releaser a serial executor's task frees when it ends.
package tasks;

public interface Releaser {
    void release();
}
