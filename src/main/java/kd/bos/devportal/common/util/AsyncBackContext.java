/*
 * Hands one string from one thread to another. create() binds the new context to the calling
 * thread and get() returns it. getValue blocks until some thread calls setValue with a non-null
 * value, and close() unbinds the context, so it suits try-with-resources.
 */
package kd.bos.devportal.common.util;

public class AsyncBackContext implements AutoCloseable{
	private static ThreadLocal<AsyncBackContext> current = new ThreadLocal<AsyncBackContext>();
	public static AsyncBackContext create() {
		return new AsyncBackContext();
	}
	
	public static AsyncBackContext get() {
		return current.get();
	}

    private final Object lock = new Object();

    private volatile boolean valueSetted;

    private String value = null;

    
    
    private AsyncBackContext() {
    	current.set(this);

	}
	
    public String getValue() {
    	if(!valueSetted) {
    		synchronized (lock) {
    			// The loop absorbs spurious wakeups. An interrupt ends the wait early, and the
    			// returned value may then still be null.
    			while(!valueSetted) {
    				try {
						lock.wait();
					} catch (InterruptedException e) {
						break;
					}
    			}
    		}
    	}
    	return value;
    }
    
    /**
     * 设置值，为空时忽略，并唤醒等待取值的线程
     */
    public void setValue(String value) {
    	if(value == null) {
    		return;
    	}
    	synchronized (lock) {
			this.value = value;
	    	valueSetted = true;
	    	lock.notifyAll();
    	}
    }

	@Override
	public void close() {
		// Only the thread-local binding is dropped; a thread already holding the object can still
		// set or read it.
		current.remove();
	}

}
