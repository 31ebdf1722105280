/*
 * Gives exchanged objects a version number that checkReceivedVersion compares.
 */
package es.brarirex.commons.scd_sct_exchange.beans;

public interface IVersion {

    public int getVersion();

}
