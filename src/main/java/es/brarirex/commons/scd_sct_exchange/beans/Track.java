/*
 * Holds one track's data (names, address, owner, brand, photo, straight length, scale, run count,
 * version and seven lap records) and renders it as a list row through Listable. The records come
 * in two groups of three: pilot, preparation and combined. The constructor unpacks each group from
 * an array indexed by TipoRecord ordinals. getInfoLine formats any positive record with
 * TimeFormatter and prints the rest as "n.a."; the showDatos2 flag, set only through its setter,
 * decides whether the second group is shown beside the first.
 */
package es.brarirex.commons.scd_sct_exchange.beans;

import android.content.res.Resources;

import es.brarirex.commons.scd_sct_exchange.R;

import java.io.Serializable;

import app.ui.list.Listable;

import app.util.TimeFormatter;

public class Track implements Serializable, Listable, IVersion {

    /**
     * The ordinals 0, 1 and 2 are the positions read from the record arrays in the constructor, so
     * reordering the constants changes which array slot fills which field.
     */
    public enum TipoRecord {
        Piloto, Preparacion, PilYPrep
    }

    /**
     * Fixed stream identifier; changing it makes previously serialized Track objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = 5486050174239308164L;

    /** Id del circuito */
    private int id;

    /** Nombre del circuito */
    private String nombre;

    /** Ubicación */
    private String direccion;

    /** Propietario del circuito */
    private String propietario;

    /** Marca */
    private String marca;

    /** Logo/Foto/Imagen */
    private byte[] foto;

    /** Longitud de la recta en metros */
    private float cuerda;

    /** Escala de los vehículos */
    private int escala;

    /** Número de pasadas */
    private long races;

    /** Récord de la vuelta más rápida(bajada) */
    private long recordCirc;

    /** Récord del piloto más rápido(bajada) */
    private long recordPil1;

    /** Récord de la preparación más rápida(bajada) */
    private long recordPrep1;

    /** Récord de la mejor combinación piloto/preparación(bajada) */
    private long recordPilYPrep1;

    /** Récord del piloto más rápido(subida) */
    private long recordPil2;

    /** Récord de la preparación más rápida(subida) */
    private long recordPrep2;

    /** Récord de la mejor combinación piloto/preparación(subida) */
    private long recordPilYPrep2;

    /**
     * Returned as-is by getVersion for IVersion; only the constructor sets it and no setter
     * exists.
     */
    private int version;

    /**
     * Starts false because the constructor never sets it; only setShowDatos2 changes whether
     * getInfoLine shows the second record group.
     */
    private boolean showDatos2;

    /**
     * recordVta becomes recordCirc, and each record array must hold at least three values or be
     * null. For record1 = {1200, 0, 900}, recordPil1 becomes 1200, recordPrep1 becomes 0 and
     * recordPilYPrep1 becomes 900; a two-element array throws ArrayIndexOutOfBoundsException when
     * the PilYPrep slot is read.
     */
    public Track(int id, String nombre, String direccion, String propietario,
            String marca, byte[] foto, float cuerda, int escala, long races,
            long recordVta, long[] record1, long[] record2, int version) {
        super();
        setId(id);
        this.nombre = nombre;
        this.direccion = direccion;
        this.propietario = propietario;
        this.marca = marca;
        this.foto = foto;
        this.cuerda = cuerda;
        this.escala = escala;
        this.version = version;
        this.races = races;
        recordCirc = recordVta;

        // A null array becomes three -1 values, which getInfoLine treats like any non-positive
        // record and prints as "n.a.".
        if (record1 == null)
            record1 = new long[] { -1, -1, -1 };
        recordPil1 = record1[Track.TipoRecord.Piloto.ordinal()];
        recordPrep1 = record1[Track.TipoRecord.Preparacion.ordinal()];
        recordPilYPrep1 = record1[Track.TipoRecord.PilYPrep.ordinal()];

        if (record2 == null)
            record2 = new long[] { -1, -1, -1 };
        recordPil2 = record2[Track.TipoRecord.Piloto.ordinal()];
        recordPrep2 = record2[Track.TipoRecord.Preparacion.ordinal()];
        recordPilYPrep2 = record2[Track.TipoRecord.PilYPrep.ordinal()];
    }

    public float getCuerda() {
        return cuerda;
    }

    public String getDireccion() {
        return direccion;
    }

    public int getEscala() {
        return escala;
    }

    public byte[] getFoto() {
        return foto;
    }

    public int getId() {
        return id;
    }

    // ###################
    // # Interfaz Listable
    // ###################

    @Override
    public String getImageURL() {
        // The result takes one of two forms, so callers must tell them apart. With a photo present
        // it is a key built from the id, such as "Circuito-7" for id 7; without one it is the
        // decimal number of the default drawable resource.
        if (getFoto() != null)
            return "Circuito-" + getId();
        else
            return Integer.toString(R.drawable.circuito);
    }

    @Override
    public String getInfoLine(Resources resources) {
        String infoLine = "";

        // Records at zero or below count as absent; if all seven are absent, the short line with
        // owner, run count and address is used instead.
        if (recordCirc > 0 || recordPil1 > 0 || recordPrep1 > 0
                || recordPilYPrep1 > 0 || recordPil2 > 0 || recordPrep2 > 0
                || recordPilYPrep2 > 0) {

            String stringVta = recordCirc > 0 ? TimeFormatter
                    .formatDuration(recordCirc) : "n.a.";
            String stringPil1 = recordPil1 > 0 ? TimeFormatter
                    .formatDuration(recordPil1) : "n.a.";
            String stringPrep1 = recordPrep1 > 0 ? TimeFormatter
                    .formatDuration(recordPrep1) : "n.a.";
            String stringPilPrep1 = recordPilYPrep1 > 0 ? TimeFormatter
                    .formatDuration(recordPilYPrep1) : "n.a.";
            // Without showDatos2 only the first group is formatted; the resource string receives
            // the preparation value before the pilot value.
            if (!isShowDatos2()) {
                infoLine = resources.getString(R.string.common_track_infoLine_records,
                        getPropietario(), races, stringVta, stringPrep1, stringPil1,
                        stringPilPrep1);
            } else {
                String stringPil2 = recordPil2 > 0 ? TimeFormatter
                        .formatDuration(recordPil2) : "n.a.";
                String stringPrep2 = recordPrep2 > 0 ? TimeFormatter
                        .formatDuration(recordPrep2) : "n.a.";
                String stringPilPrep2 = recordPilYPrep2 > 0 ? TimeFormatter
                        .formatDuration(recordPilYPrep2) : "n.a.";
                // Each slot pairs both groups as "first/second", so a missing first preparation
                // record and a present second one give "n.a./" followed by the formatted second
                // time.
                infoLine = resources.getString(R.string.common_track_infoLine_records,
                        getPropietario(), races, stringVta, stringPrep1 + "/"
                                + stringPrep2, stringPil1 + "/" + stringPil2,
                        stringPilPrep1 + "/" + stringPilPrep2);
            }
        } else {
            infoLine = resources.getString(R.string.common_track_infoLine_shortA,
                    getPropietario(), races, getDireccion());
        }
        return infoLine;
    }

    @Override
    public String getListableId() {
        // Always null, so this bean supplies no list identifier.
        return null;
    }

    public String getMarca() {
        return marca;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPropietario() {
        return propietario;
    }

    public long getRaces() {
        return races;
    }

    public long getRecordCirc() {
        return recordCirc;
    }

    public long getRecordPil1() {
        return recordPil1;
    }

    public long getRecordPil2() {
        return recordPil2;
    }

    public long getRecordPilYPrep1() {
        return recordPilYPrep1;
    }

    public long getRecordPilYPrep2() {
        return recordPilYPrep2;
    }

    public long getRecordPrep1() {
        return recordPrep1;
    }

    public long getRecordPrep2() {
        return recordPrep2;
    }

    @Override
    public String getTitle() {
        // Concatenates name and brand without a space, e.g. "Oval(X)"; a null brand appears as
        // "null" in the text.
        return getNombre() + "(" + getMarca() + ")";

    }

    @Override
    public String getTopRightHint() {
        // cuerda 12.5 and escala 32 give "12.5m 1:32".
        return String.valueOf(cuerda) + "m 1:" + getEscala();
    }

    @Override
    public int getVersion() {
        return version;
    }

    public boolean isShowDatos2() {
        return showDatos2;
    }

    @Override
    public boolean isSpecial() {
        return false;
    }

    public void setCuerda(float cuerda) {
        this.cuerda = cuerda;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setEscala(int escala) {
        this.escala = escala;
    }

    /**
     * Stores the given array reference; setting it to null switches getImageURL to the default
     * drawable number.
     */
    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPropietario(String propietario) {
        this.propietario = propietario;
    }

    public void setRaces(long races) {
        this.races = races;
    }

    public void setRecordCirc(long recordCirc) {
        this.recordCirc = recordCirc;
    }

    public void setRecordPil1(long recordPil1) {
        this.recordPil1 = recordPil1;
    }

    public void setRecordPil2(long recordPil2) {
        this.recordPil2 = recordPil2;
    }

    public void setRecordPilYPrep1(long recordPilYPrep1) {
        this.recordPilYPrep1 = recordPilYPrep1;
    }

    public void setRecordPilYPrep2(long recordPilYPrep2) {
        this.recordPilYPrep2 = recordPilYPrep2;
    }

    public void setRecordPrep1(long recordPrep1) {
        this.recordPrep1 = recordPrep1;
    }

    public void setRecordPrep2(long recordPrep2) {
        this.recordPrep2 = recordPrep2;
    }

    public void setShowDatos2(boolean showDatos2) {
        this.showDatos2 = showDatos2;
    }

    @Override
    public String toString() {
        // Leaves out photo, run count, version and all records.
        return "Track [id=" + id + ", nombre=" + nombre + ", direccion="
                + direccion + ", propietario=" + propietario + ", marca="
                + marca + ", cuerda=" + cuerda + ", escala=" + escala + "]";
    }
}
