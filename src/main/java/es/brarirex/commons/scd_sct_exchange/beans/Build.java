/*
 * A serializable record of a car build, carried between the two apps (alone or inside a Profile)
 * and shown in lists through Listable. Its fields are set through the constructor and setters. The
 * Listable methods turn them into a title, an info line, a corner hint and an image key. version
 * is fixed at construction and read through IVersion by the version check.
 */
package es.brarirex.commons.scd_sct_exchange.beans;

import android.content.res.Resources;

import es.brarirex.commons.scd_sct_exchange.R;

import java.io.Serializable;
import java.util.Arrays;

import app.ui.list.Listable;

import app.util.StreamUtils;

public class Build implements Serializable, Listable, IVersion {

    /**
     * Must not change while objects of this class are exchanged, or Java deserialization of the
     * extra fails with a class mismatch.
     */
    private static final long serialVersionUID = 1737784149251174444L;

    private int id;
    private String nombreBuild;
    private int numPiezas;
    private long numRaces;
    private String marcaCoche;
    private String modeloCoche;
    /**
     * Photo bytes; the getter and setter hand over this same array reference without copying it.
     */
    private byte[] foto;
    /**
     * Set only by the constructor, because the class has no setter for it.
     */
    private int version;

    public Build(int id, String nombreBuild, int numPiezas, long numRaces,
            String marcaCoche, String modeloCoche, byte[] foto, int version) {
        super();
        this.id = id;
        this.nombreBuild = nombreBuild;
        this.numPiezas = numPiezas;
        this.numRaces = numRaces;
        this.marcaCoche = marcaCoche;
        this.modeloCoche = modeloCoche;
        this.foto = foto;
        this.version = version;
    }

    public byte[] getFoto() {
        return foto;
    }
    public int getId() {
        return id;
    }
    public String getMarcaCoche() {
        return marcaCoche;
    }
    public String getModeloCoche() {
        return modeloCoche;
    }
    public String getNombreBuild() {
        return nombreBuild;
    }
    public int getNumPiezas() {
        return numPiezas;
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
    public void setMarcaCoche(String marcaCoche) {
        this.marcaCoche = marcaCoche;
    }
    public void setModeloCoche(String modeloCoche) {
        this.modeloCoche = modeloCoche;
    }
    public void setNombreBuild(String nombreBuild) {
        this.nombreBuild = nombreBuild;
    }
    public void setNumPiezas(int numPiezas) {
        this.numPiezas = numPiezas;
    }
    public void setNumRaces(long numRaces) {
        this.numRaces = numRaces;
    }
    public int getVersion(){
        return version;
    }
    @Override
    public String toString() {
        // The whole photo array is printed, so the output grows with the size of the image.
        return "Build [id=" + id + ", nombreBuild=" + nombreBuild
                + ", numPiezas=" + numPiezas + ", numRaces=" + numRaces
                + ", marcaCoche=" + marcaCoche + ", modeloCoche="
                + modeloCoche + ", foto=" + Arrays.toString(foto) + "]";
    }

    @Override
    public String getInfoLine(Resources res) {
        // The resource string gets numPiezas as its first format argument and numRaces as its
        // second.
        return res.getString(R.string.common_build_infoLine, numPiezas, numRaces);
    }

    @Override
    public String getTopRightHint() {
        // Model followed by the brand in parentheses, e.g. "Model (Brand)".
        return getModeloCoche()+" ("+StreamUtils.defaultIfEmpty(getMarcaCoche(), "")+")";
    }

    @Override
    public String getImageURL() {
        // With a photo and id 12 this gives "Preparacion-12"; without a photo it gives the
        // drawable resource id as a decimal string.
        return (getFoto() != null)?
                ("Preparacion-"+getId()) :
                Integer.toString(R.drawable.coche3b);
    }

    @Override
    public String getTitle() {
        return getNombreBuild();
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
