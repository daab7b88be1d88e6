package javax.ejb;

import java.rmi.RemoteException;

/**
 * Remote home interface of an enterprise bean.
 *
 * @see javax.ejb.EJBObject
 * @see javax.ejb.HomeHandle
 */

public interface EJBHome extends java.rmi.Remote {

    /**
     * Remove the enterprise bean identified by its primary key.
     */
    void remove(Object primaryKey)
	    throws RemoteException, RemoveException;

    /**
     * Obtain the meta-data information for the enterprise JavaBean
     * object.
     */
    EJBMetaData getEJBMetaData()
	    throws RemoteException;

    /**
     * Get a handle for the home interface of the enterprise JavaBean
     * to which the <code>EJBHome</code> instance belongs.
     */
    HomeHandle getHomeHandle()
	    throws RemoteException;

    /**
     * Remove the enterprise bean identified by <code>Handle</code> object.
     */
    void remove(Handle handle)
	    throws RemoteException, RemoveException;

}
