package javax.ejb;

import java.rmi.RemoteException;

/**
 * Remote interface of an enterprise bean object.
 *
 * @see javax.ejb.EJBHome
 * @see javax.ejb.Handle
 */
 
public interface EJBObject extends java.rmi.Remote {

    /**
     * Remove the enterprise bean. 
     */
    void remove() throws RemoteException, RemoveException;

    /**
     * Obtain the primary key object from the <code>EJBObject</code>.
     */
    Object getPrimaryKey() throws RemoteException;

    /**
     * Get the home interface for the <code>EJBObject</code>.
     */
    EJBHome getEJBHome() throws RemoteException;

    /**
     * Test if <code>EJBObject 'obj'</code> is identical to the
     * invoked <code>EJBObject</code>.
     */
    boolean isIdentical(EJBObject obj) throws RemoteException;

    /**
     * Get a handle for the <code>EJBObject</code>.
     */
    Handle getHandle() throws RemoteException;
}
