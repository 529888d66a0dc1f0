package b.b.b.a.g.a;

import android.os.RemoteException;

/** Stand-in for the ads SDK's native ad loader builder: it holds the callback and the listener. */
public class dc2 {
    public w3 callback;
    public wa2 listener;

    public void a(w3 callback) throws RemoteException {
        this.callback = callback;
    }

    public void b(wa2 listener) throws RemoteException {
        this.listener = listener;
    }

    public dc2 H0() throws RemoteException {
        return this;
    }
}
