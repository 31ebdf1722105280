/*
 * A serializable driver record sent between the two apps and shown in lists through Listable. It
 * holds name, initials, an optional photo and a race count. version is fixed at construction for
 * the IVersion check. Its list methods read from these fields, and getImageURL picks between a
 * photo key and a default drawable id.
 */
package es.brarirex.commons.scd_sct_exchange.beans;

import android.content.res.Resources;

import es.brarirex.commons.scd_sct_exchange.R;

import java.io.Serializable;
import java.util.Arrays;

import app.ui.list.Listable;

public class Driver implements Serializable, Listable, IVersion {

    /**
     * Must stay equal on both sides of the exchange, or deserialization of the extra fails.
     */
    private static final long serialVersionUID = -781669203001115587L;

    private int id;
    private String nombre;
    private String iniciales;
    private byte[] foto;
    private long numRaces;
    /**
     * Set only by the constructor and read by checkReceivedVersion through IVersion.
     */
    private int version;

    public Driver(int id, String nombre, String iniciales, byte[] foto, long numRaces, int version) {
        super();
        this.id = id;
        this.nombre = nombre;
        this.iniciales = iniciales;
        this.foto = foto;
        this.numRaces = numRaces;
        this.version = version;
    }

    public byte[] getFoto() {
        return foto;
    }
    public int getId() {
        return id;
    }
    public String getIniciales() {
        return iniciales;
    }
    public String getNombre() {
        return nombre;
    }
    public long getNumRaces() {
        return numRaces;
    }
    public void setFoto(byte[] foto) {
        this.foto = foto;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIniciales(String iniciales) {
        this.iniciales = iniciales;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public void setNumRaces(long numRaces) {
        this.numRaces = numRaces;
    }
    public int getVersion(){
        return version;
    }
    @Override
    public String toString() {
        // Omits numRaces and version but prints every byte of the photo.
        return "Driver [id=" + id + ", nombre=" + nombre + ", inicialies="
                + iniciales + ", foto=" + Arrays.toString(foto) + "]";
    }

    @Override
    public String getInfoLine(Resources res) {
        // The race count is the only format argument of the info line.
        return res.getString(R.string.common_driver_infoLine, numRaces);
    }

    @Override
    public String getTopRightHint() {
        return getIniciales();
    }

    @Override
    public String getImageURL() {
        // With a photo and id 4 this gives "Piloto-4"; without one it gives the drawable resource
        // id as a string.
        return (getFoto() != null)?
                ("Piloto-"+getId()) :
                Integer.toString(R.drawable.casco2);
    }

    @Override
    public String getTitle() {
        return getNombre();
    }

    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public String getListableId() {
        return null;
    }
}
