/*
 * Builds safe-parcel data by hand with the W writer and decodes it with the project's
 * Parcelable.Creator classes, checking the fields each creator fills in its model class. read
 * rewinds the parcel, decodes it and requires the creator to end exactly at the end of the written
 * data, so consuming too little or too much fails. The tests cover strings, numbers, arrays,
 * nested objects and lists, parcelables and binders, and unknown and repeated ids. They also cover
 * defaults for absent fields and a header that claims more than its object holds.
 */
package safetynet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import app.config.parcel.ConfigurationCreator;
import app.config.parcel.ExperimentTokensCreator;
import app.config.parcel.FlagCreator;
import app.fitness.parcel.DataUpdateListenerRegistrationCreator;
import app.fitness.parcel.DataUpdateRequestCreator;
import app.fitness.parcel.PendingIntentRequestCreator;
import app.indexing.parcel.ThingCreator;
import app.participants.ParticipantResultCreator;
import app.people.BackUpContactInfoCreator;
import app.people.FieldCreator;
import app.people.PersonCreator;
import app.u2f.RegisteredKeyCreator;
import app.u2f.SignResponseDataCreator;
import app.wallet.CountrySpecificationCreator;
import app.wallet.InstrumentInfoCreator;
import app.wallet.ProxyCardCreator;
import app.wallet.TransactionInfoCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignResponseData;
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.zzw;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.people.protomodel.FetchBackUpDeviceContactInfoResponseEntity;
import com.google.android.gms.people.protomodel.zzc;
import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.ExperimentTokens;
import com.google.android.gms.phenotype.zzi;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.zza;
import com.google.android.gms.safetynet.zzd;
import com.google.android.gms.safetynet.zzf;
import com.google.android.gms.safetynet.zzh;
import com.google.android.gms.wallet.CountrySpecification;
import com.google.android.gms.wallet.InstrumentInfo;
import com.google.android.gms.wallet.ProxyCard;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.wobs.LabelValue;
import com.google.android.gms.wallet.wobs.TextModuleData;
import com.google.android.gms.wallet.wobs.TimeInterval;
import com.google.android.gms.wallet.wobs.UriData;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wallet.parcel.LabelValueCreator;
import wallet.parcel.TextModuleDataCreator;
import wallet.parcel.TimeIntervalCreator;
import wallet.parcel.UriDataCreator;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelCreatorsTest {

    /**
     * Writes safe-parcel objects: open(id) puts a header that close() fills with the size in its high 16 bits;
     * an object's header has the id 0x4F45.
     */
    private static final class W {
        /**
         * The one parcel every call writes into; read later rewinds this same parcel, so a W
         * should be read only once all its blocks are closed.
         */
        final Parcel p = Parcel.obtain();
        /**
         * Header positions of the blocks still open; being a stack, close always finishes the
         * innermost open, so calls nest like brackets.
         */
        private final Deque<Integer> open = new ArrayDeque<>();

        /**
         * Remembers where the header starts, then writes the bare id as a placeholder that close
         * rewrites.
         */
        W open(int id) { open.push(p.dataPosition()); p.writeInt(id); return this; }
        W obj() { return open(0x4F45); }
        W close() {
            // Pops the innermost header, reads back its id and rewrites that int as size << 16 |
            // id, where size counts the bytes after the header int. For example, i(2, 7) spans 8
            // bytes from header to end, so size is 4 and the header becomes 0x00040002. Sizes must
            // stay below 65536, since the shift drops any higher bits.
            int header = open.pop(), end = p.dataPosition();
            p.setDataPosition(header);
            int id = p.readInt();
            p.setDataPosition(header);
            p.writeInt((end - header - 4) << 16 | id);
            // Returns to the end so later writes follow the finished block instead of overwriting
            // it.
            p.setDataPosition(end);
            return this;
        }
        /**
         * Writes without a header: inside an open block it adds to that block's body, and outside
         * one it adds bytes that no header counts.
         */
        W raw(Consumer<Parcel> write) { write.accept(p); return this; }
        W field(int id, Consumer<Parcel> write) { return open(id).raw(write).close(); }
        W str(int id, String s) { return field(id, q -> q.writeString(s)); }
        /**
         * Boolean fields are written with i as well, 1 for true, as numberObjects does with i(3,
         * 1).
         */
        W i(int id, int v) { return field(id, q -> q.writeInt(v)); }
        W j(int id, long v) { return field(id, q -> q.writeLong(v)); }
        W bytes(int id, byte... v) { return field(id, q -> q.writeByteArray(v)); }
        /** A typed array or list of n objects: the count, then each object after a presence int. */
        W list(int id, int n) { return open(id).raw(q -> q.writeInt(n)); }
        /**
         * Writes the presence int 1, then opens the item's object; the caller closes that object,
         * and one more close ends the block opened by list.
         */
        W item() { return raw(q -> q.writeInt(1)).obj(); }
    }

    /**
     * Rewinds and decodes with the given creator, then requires the creator to stop exactly at
     * dataSize, so a field skipped by the wrong length or a read past the object fails here; the
     * unchecked cast lets each caller assign the result to its own type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T read(Parcelable.Creator<?> creator, W w) {
        w.p.setDataPosition(0);
        T value = (T) creator.createFromParcel(w.p);
        assertEquals("read to the object end", w.p.dataSize(), w.p.dataPosition());
        return value;
    }

    @Test
    public void stringOnlyObjects() {
        assertEquals("jws", ((zza) read(new JwsDataCreator(), new W().obj().str(2, "jws").close())).jwsResult);
        zzf apk = read(new ApkPackageNameCreator(), new W().obj().str(2, "es.pkg").close());
        assertEquals("es.pkg", apk.packageName);
        assertEquals("ES", ((CountrySpecification) read(new CountrySpecificationCreator(), new W().obj().str(2, "ES").close())).str);
        // Ids 3 and 2 arrive in reverse order, so the creator must place fields by id rather than
        // by position; the TimeInterval read below does the same.
        LabelValue label = read(new LabelValueCreator(), new W().obj().str(3, "value").str(2, "label").close());
        assertEquals("label|value", label.label + "|" + label.value);
        TextModuleData text = read(new TextModuleDataCreator(), new W().obj().str(2, "head").str(3, "body").close());
        assertEquals("head|body", text.header + "|" + text.body);
        UriData uri = read(new UriDataCreator(), new W().obj().str(2, "http://x").str(3, "site").close());
        assertEquals("http://x|site", uri.uri + "|" + uri.description);
    }

    @Test
    public void numberObjects() {
        zzh status = read(new HarmfulAppsStatusCreator(), new W().obj().i(2, 7).i(3, 1).close());
        assertEquals(7, status.value);
        assertTrue(status.flag);
        TimeInterval time = read(new TimeIntervalCreator(), new W().obj().j(3, 2000L).j(2, 1000L).close());
        assertEquals(1000L, time.startTime);
        assertEquals(2000L, time.endTime);
        // 1L << 40 is 1099511627776, too large for an int, so the expected text shows that the
        // long kept all its bits.
        zzi flag = read(new FlagCreator(), new W().obj().str(2, "name").j(3, 1L << 40).i(4, 1)
                .field(5, q -> q.writeDouble(2.5)).str(6, "s").bytes(7, (byte) 9).i(8, 3).i(9, 4).close());
        assertEquals("name 1099511627776 true 2.5 s [9] 3 4", flag.firstString + " " + flag.longValue + " " + flag.booleanValue
                + " " + flag.doubleValue + " " + flag.secondString + " " + Arrays.toString(flag.bytesValue) + " " + flag.intValue + " " + flag.secondIntValue);
        InstrumentInfo info = read(new InstrumentInfoCreator(), new W().obj().str(2, "a").str(3, "b").i(4, 5).close());
        assertEquals("a b 5", info.str1 + " " + info.str2 + " " + info.value);
        ProxyCard card = read(new ProxyCardCreator(), new W().obj().str(2, "a").str(3, "b").i(4, 5).i(5, 6).close());
        assertEquals("a b 5 6", card.str1 + " " + card.str2 + " " + card.firstValue + " " + card.secondValue);
        TransactionInfo tx = read(new TransactionInfoCreator(), new W().obj().i(1, 5).str(2, "a").str(3, "b").close());
        assertEquals("5 a b", tx.value + " " + tx.str1 + " " + tx.str2);
        ParticipantResult result = read(new ParticipantResultCreator(), new W().obj().str(1, "p1").i(2, 5).i(3, 6).close());
        assertEquals("p1 5 6", result.str + " " + result.firstValue + " " + result.secondValue);
        // Fully qualified because another zzh is already imported; number is boxed, hence
        // Integer.valueOf.
        com.google.android.gms.people.protomodel.zzh field = read(new FieldCreator(), new W().obj().str(2, "t").i(3, 9).close());
        assertEquals(Integer.valueOf(9), field.number);
    }

    @Test
    public void arrayObjects() {
        HarmfulAppsData app = read(new HarmfulAppsDataCreator(), new W().obj().str(2, "bad").bytes(3, (byte) 1, (byte) 2).i(4, 3).close());
        assertEquals("bad", app.text);
        assertArrayEquals(new byte[] {1, 2}, app.bytes);
        assertEquals(3, app.value);
        SignResponseData sign = read(new SignResponseDataCreator(), new W().obj().bytes(2, (byte) 1).str(3, "client").bytes(4, (byte) 2).close());
        assertArrayEquals(new byte[] {1}, sign.keyHandle);
        assertEquals("client", sign.clientData);
        assertArrayEquals(new byte[] {2}, sign.signature);
        // A byte[][] body: the count 2, then each inner array with its own length, giving {{4},
        // {5, 6}}.
        Consumer<Parcel> twoArrays = q -> { q.writeInt(2); q.writeByteArray(new byte[] {4}); q.writeByteArray(new byte[] {5, 6}); };
        // Ids 5 and 6 are never written, so those arrays stay null, while ids 4, 7 and 9 share one
        // body.
        ExperimentTokens tokens = read(new ExperimentTokensCreator(), new W().obj().str(2, "user").bytes(3, (byte) 3)
                .field(4, twoArrays).field(7, twoArrays).field(8, q -> q.writeIntArray(new int[] {8, 9})).field(9, twoArrays).close());
        assertEquals("user", tokens.text);
        assertArrayEquals(new byte[] {3}, tokens.bytes);
        byte[][] expected = {{4}, {5, 6}};
        assertArrayEquals(expected, tokens.byteArrays4);
        assertNull(tokens.byteArrays5);
        assertNull(tokens.byteArrays6);
        assertArrayEquals(expected, tokens.byteArrays7);
        assertArrayEquals(new int[] {8, 9}, tokens.ints);
        assertArrayEquals(expected, tokens.byteArrays9);
    }

    @Test
    public void nestedObjectsDecodeThroughTheProjectsCreators() {
        // list(3, 2) writes the count 2; each item() opens an entry that its first close ends, the
        // third close ends the list, and field 4 follows at the outer level.
        Configuration config = read(new ConfigurationCreator(), new W().obj().i(2, 1)
                .list(3, 2).item().str(2, "f1").close().item().str(2, "f2").j(3, 7L).close().close()
                .field(4, q -> q.writeStringArray(new String[] {"x", "y"})).close());
        assertEquals(1, config.intValue);
        assertEquals("f1", config.entries[0].firstString);
        assertEquals(7L, config.entries[1].longValue);
        assertArrayEquals(new String[] {"x", "y"}, config.strings);
        // Ids 4 and 5 after the list's close belong to the response, not to the harmful app, which
        // holds its own id 4.
        zzd response = read(new HarmfulAppsResponseCreator(), new W().obj().j(2, 5L)
                .list(3, 1).item().str(2, "bad").i(4, 3).close().close().i(4, 8).i(5, 1).close());
        assertEquals("bad", response.harmfulApps[0].text);
        assertEquals("5 3 8 true", response.time + " " + response.harmfulApps[0].value + " " + response.value + " " + response.flag);
        // Two levels of lists: the first pair of closes ends the one field and its list, and the
        // last three end the person, the person list and the response.
        FetchBackUpDeviceContactInfoResponseEntity contacts = read(new BackUpContactInfoCreator(), new W().obj()
                .list(2, 1).item().str(2, "ana").list(3, 1).item().str(2, "phone").i(3, 2).close().close()
                .str(4, "x").j(5, 10L).close().close().close());
        zzc person = contacts.entries.get(0);
        // secondLong is never written, so it stays null and prints as null.
        assertEquals("ana x 10 null", person.firstString + " " + person.secondString + " " + person.firstLong + " " + person.secondLong);
        assertEquals("phone", person.fieldList.get(0).text);
        assertEquals(Integer.valueOf(2), person.fieldList.get(0).number);
        // open(2).obj() nests an object in field 2, so the field's size also covers the object's
        // header; only the KeyHandle's presence is checked.
        RegisteredKey key = read(new RegisteredKeyCreator(), new W().obj().open(2).obj().i(1, 1).close().close()
                .str(3, "challenge").str(4, "app").close());
        assertNotNull(key.keyHandle);
        assertEquals("challenge app", key.challenge + " " + key.appId);
        // Fully qualified because another zza is imported; field 5 holds a nested object that is
        // decoded as metadata.
        com.google.firebase.appindexing.internal.zza thing = read(new ThingCreator(), new W().obj().str(1, "id").str(2, "url")
                .str(3, "name").str(4, "desc").open(5).obj().str(1, "meta").close().close().str(6, "type").close());
        assertNotNull(thing.metadata);
        assertEquals("id url name desc type", thing.id + " " + thing.url + " " + thing.name + " " + thing.description + " " + thing.type);

        // The PendingIntent and Binder are written with their own parcel methods, so the creators
        // must read them back with the matching readers.
        PendingIntent intent = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        Binder binder = new Binder();
        // open(2).obj().close().close() writes an empty nested object, which must still decode to
        // a non-null dataType.
        DataUpdateListenerRegistrationRequest registration = read(new DataUpdateListenerRegistrationCreator(), new W().obj()
                .open(1).obj().str(1, "src").close().close().open(2).obj().close().close()
                .field(3, q -> intent.writeToParcel(q, 0)).field(4, q -> q.writeStrongBinder(binder)).close());
        assertNotNull(registration.dataSource);
        assertNotNull(registration.dataType);
        assertEquals(intent, registration.intent);
        // A strong binder read back in the same process is the same object, which assertSame
        // requires.
        assertSame(binder, registration.binder);
        DataUpdateRequest update = read(new DataUpdateRequestCreator(), new W().obj().j(1, 1L).j(2, 2L)
                .open(3).obj().i(1, 1).close().close().field(4, q -> q.writeStrongBinder(binder)).close());
        assertEquals("1 2", update.startTime + " " + update.endTime);
        assertNotNull(update.dataSet);
        assertSame(binder, update.binder);
        zzw pending = read(new PendingIntentRequestCreator(), new W().obj().field(1, q -> intent.writeToParcel(q, 0))
                .field(2, q -> q.writeStrongBinder(binder)).close());
        assertEquals(intent, pending.intent);
        assertSame(binder, pending.binder);
    }

    @Test
    public void unknownFieldsAreSkippedAndAbsentOnesKeepDefaults() throws Exception {
        // Every creator under test; a creator left out of this list escapes the unknown-field and
        // default checks.
        Parcelable.Creator<?>[] all = {new JwsDataCreator(), new ApkPackageNameCreator(), new HarmfulAppsDataCreator(),
                new HarmfulAppsResponseCreator(), new HarmfulAppsStatusCreator(), new ConfigurationCreator(),
                new ExperimentTokensCreator(), new FlagCreator(), new CountrySpecificationCreator(), new InstrumentInfoCreator(),
                new ProxyCardCreator(), new TransactionInfoCreator(), new LabelValueCreator(), new TextModuleDataCreator(),
                new TimeIntervalCreator(), new UriDataCreator(), new RegisteredKeyCreator(), new SignResponseDataCreator(),
                new DataUpdateListenerRegistrationCreator(), new DataUpdateRequestCreator(), new PendingIntentRequestCreator(),
                new ThingCreator(), new BackUpContactInfoCreator(), new PersonCreator(), new FieldCreator(), new ParticipantResultCreator()};
        for (Parcelable.Creator<?> creator : all) {
            // Ids 99 and 0x7FFF are known to none of the creators, so each creator must skip both
            // by their header sizes, the 300 zero bytes included, to end at dataSize.
            Object value = read(creator, new W().obj().str(99, "unknown").bytes(0x7FFF, new byte[300]).close());
            // newArray must build an array whose component type is exactly the class
            // createFromParcel returns, with the requested length.
            assertEquals(value.getClass(), creator.newArray(2).getClass().getComponentType());
            assertEquals(2, creator.newArray(2).length);
            // getFields covers public fields only, inherited ones included; with no known id
            // written, each instance field must still hold null or a zero default.
            for (Field field : value.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object v = field.get(value);
                // contains uses equals, so only Integer, Long, Double and Boolean zeros pass; a
                // float or short field holding zero would fail.
                assertTrue(creator + " " + field, v == null || Arrays.asList(0, 0L, 0.0, false).contains(v));
            }
        }
        // A repeated id keeps its last value.
        assertEquals("second", ((zza) read(new JwsDataCreator(), new W().obj().str(2, "first").str(2, "second").close())).jwsResult);
    }

    @Test
    public void parcelEndingBeforeItsFieldsIsRefused() {
        // The object says 4 bytes, but its one field holds 8: the read runs past the object's end and is refused.
        W overrun = new W().obj().raw(q -> q.writeInt(8 << 16 | 2)).close().raw(q -> q.writeLong(1L));
        // The parcel holds all 16 bytes, so the refusal comes from the object's end at byte 8 and
        // not from running out of data.
        assertThrows(SafeParcelReader.ParseException.class, () -> read(new TimeIntervalCreator(), overrun));
    }
}
