/*
 * Bundles a track with up to two slots of build and driver in one serializable object. The
 * isFullDefined methods check which slots are complete before the profile is used. Slot 1 is
 * build/driver and slot 2 is build2/driver2. version comes from the constructor and is read
 * through IVersion.
 */
package es.brarirex.commons.scd_sct_exchange.beans;

import java.io.Serializable;

/**
 * Contenedor de objetos a mover entre SC Trainer y el SD
 */
public class Profile implements Serializable, IVersion {

    /**
     * Must stay equal in both apps so a profile serialized by one can be read by the other.
     */
    private static final long serialVersionUID = -2035066126266542087L;

    /**
     * Parameter order differs from the fields: track comes first, then slot 1 as build and driver,
     * then slot 2.
     */
    public Profile(Track track, Build carril1, Driver driver1, Build carril2, Driver driver2, int version) {
        this.build = carril1;
        this.track = track;
        this.driver = driver1;
        this.version = version;

        this.build2 = carril2;
        this.driver2 = driver2;
    }

    /**
     * @return Carril1
     */
    public Build getBuild() {
        return build;
    }

    /**
     * @return Carril2
     */
    public Build getBuild2() {
        return build2;
    }

    public Driver getDriver() {
        return driver;
    }

    public Driver getDriver2() {
        return driver2;
    }

    public Track getTrack() {
        return track;
    }

    public int getVersion(){
        return version;
    }

    public void setBuild(Build car) {
        this.build = car;
    }

    public void setBuild2(Build car2) {
        this.build2 = car2;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setDriver2(Driver driver2) {
        this.driver2 = driver2;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    /**
     * Indica si el perfil tiene forma correcta, sin incluir el Build2 ni el Driver2.
     */
    public boolean isFullDefined1() {
        // True only when driver, build and track are all non-null.
        return (driver != null && build != null && track != null)? true : false;
    }

    /**
     * Includes the slot 1 check, so a profile with only slot 2 filled in returns false.
     */
    public boolean isFullDefined2() {
        return isFullDefined1() && driver2 != null && build2 != null;
    }

    // Atributos
    private Build build;
    private Driver driver;
    private Track track;

    private Build build2;
    private Driver driver2;
    /**
     * Set only by the constructor.
     */
    private int version;
}
