/*
 * A serializable result of one run, with lap count, total time, fastest and average laps, per-lap
 * milliseconds, the previous record, and the ids of pilot, build and track. It is passed whole to
 * launchAddRace, which serializes it into the Intent under EXTRA_OBJ. The constructor sets only
 * version and the other fields are filled through setters. race2 can hold a second Race, and it is
 * serialized along with this one.
 */
package es.brarirex.commons.scd_sct_exchange.beans;

import java.io.Serializable;

public class Race implements Serializable, IVersion {

    public enum Modo {
        Trainer,
        Drag,
        Sector,
        Race,
        Drag2T;
    }
    public int getTiempoTotal() {
        return tiempoTotal;
    }
    public void setTiempoTotal(int tiempoTotal) {
        this.tiempoTotal = tiempoTotal;
    }
    /**
     * Returns the stored array itself, so changes made by the caller show up in this Race.
     */
    public long[] getMillisVueltas() {
        return millisVueltas;
    }
    public void setMillisVueltas(long[] millisVueltas) {
        this.millisVueltas = millisVueltas;
    }

    /**
     * Every other field keeps its default until set: 0 for numbers and null for millisVueltas and
     * race2.
     */
    public Race(int version) {
        super();
        this.version = version;
    }

    private int version;

    /**
     * Has to match in both apps, because the Race travels in serialized form.
     */
    private static final long serialVersionUID = -3515543736095792572L;

    private long timestamp;
    private int vueltas;
    private int tiempoTotal;
    private int vueltaRapida;
    private int vueltaMedia;
    private int vueltaMediaMejorada;
    /**
     * Holds one entry per lap in milliseconds, while the lap summaries are plain ints.
     */
    private long[] millisVueltas;
    private int recordPrevio;
    private int carril;
    /**
     * Stored as a plain int; nothing in this class converts it to or from the Modo enum.
     */
    private int modoCarrera;
    private int idPiloto;
    private int idPreparacion;
    private int idCircuito;
    /**
     * Nested Race that is serialized with this one; leave it null when there is no second result.
     */
    private Race race2;

    public int getModoCarrera() {
        return modoCarrera;
    }
    public void setModoCarrera(int modoCarrera) {
        this.modoCarrera = modoCarrera;
    }
    public int getRecordPrevio() {
        return recordPrevio;
    }
    public void setRecordPrevio(int recordPrevio) {
        this.recordPrevio = recordPrevio;
    }
    public int getCarril() {
        return carril;
    }
    public void setCarril(int carril) {
        this.carril = carril;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public int getVueltas() {
        return vueltas;
    }
    public void setVueltas(int vueltas) {
        this.vueltas = vueltas;
    }
    public int getVueltaRapida() {
        return vueltaRapida;
    }
    public void setVueltaRapida(int vueltaRapida) {
        this.vueltaRapida = vueltaRapida;
    }
    public int getVueltaMedia() {
        return vueltaMedia;
    }
    public void setVueltaMedia(int vueltaMedia) {
        this.vueltaMedia = vueltaMedia;
    }
    public int getVueltaMediaMejorada() {
        return vueltaMediaMejorada;
    }
    public void setVueltaMediaMejorada(int vueltaMediaMejorada) {
        this.vueltaMediaMejorada = vueltaMediaMejorada;
    }
    public int getIdPiloto() {
        return idPiloto;
    }
    public void setIdPiloto(int idPiloto) {
        this.idPiloto = idPiloto;
    }
    public int getIdPreparacion() {
        return idPreparacion;
    }
    public void setIdPreparacion(int idPreparacion) {
        this.idPreparacion = idPreparacion;
    }
    public int getIdCircuito() {
        return idCircuito;
    }
    public void setIdCircuito(int idCircuito) {
        this.idCircuito = idCircuito;
    }

    public int getVersion(){
        return version;
    }
    /**
     * @return the race2
     */
    public Race getRace2() {
        return race2;
    }
    /**
     * @param race2 the race2 to set
     */
    public void setRace2(Race race2) {
        this.race2 = race2;
    }
}
