/*
 * Builds a fixed table of twelve reader, writer and accessor objects, and keeps it in entries.
 * Which set of objects is built depends only on the mode passed to the constructor. Every entry is
 * built with a reference back to this table and a small int argument. The long run of public int
 * fields is never assigned by the constructor, so each one starts at zero until other code writes
 * it.
 */
package unnamed;

public final class ActionTable {

    /**
     * Every reservedN field is a plain public int that the constructor never touches, so it reads
     * 0 until something outside this class assigns it.
     */
    public int reserved;
    public int reserved0;
    public int reserved1;
    public int reserved2;
    public int reserved3;
    public int reserved4;
    public int reserved5;
    public int reserved6;
    public int reserved7;
    public int reserved8;
    public int reserved9;
    public int reserved10;
    public int reserved11;
    public int reserved12;
    public int reserved13;
    public int reserved14;
    public int reserved15;
    public int reserved16;
    public int reserved17;
    public int reserved18;
    public int reserved19;
    public int reserved20;
    public int reserved21;
    public int reserved22;
    public int reserved23;
    public int reserved24;
    public int reserved25;
    public int reserved26;
    public int reserved27;
    public int reserved28;
    public int reserved29;
    public int reserved30;
    public int reserved31;
    public int reserved32;
    public int reserved33;
    public int reserved34;
    public int reserved35;
    public int reserved36;
    public int reserved37;
    public int reserved38;
    public int reserved39;
    public int reserved40;
    public int reserved41;
    public int reserved42;
    public int reserved43;
    public int reserved44;
    public int reserved45;
    public int reserved46;
    public int reserved47;
    public int reserved48;
    public int reserved49;
    public int reserved50;
    public int reserved51;
    public int reserved52;
    public int reserved53;
    public int reserved54;
    public int reserved55;
    public int reserved56;
    public int reserved57;
    public int reserved58;
    public int reserved59;
    public int reserved60;
    public int reserved61;
    public int reserved62;
    public int reserved63;
    public int reserved64;
    public int reserved65;
    public int reserved66;
    public int reserved67;
    public int reserved68;
    public int reserved69;
    public int reserved70;
    public int reserved71;
    public int reserved72;
    public int reserved73;
    public int reserved74;
    public int reserved75;
    public int reserved76;
    public int reserved77;
    public int reserved78;
    public int reserved79;
    public int reserved80;
    public int reserved81;
    public int reserved82;
    public int reserved83;
    public int reserved84;
    public int reserved85;
    public int reserved86;
    public int reserved87;
    public int reserved88;
    public int reserved89;
    public int reserved90;
    public int reserved91;
    public int reserved92;
    public int reserved93;
    public int reserved94;
    public int reserved95;
    public int reserved96;
    public int reserved97;
    public int reserved98;
    public int reserved99;
    public int reserved100;
    public int reserved101;
    public int reserved102;
    public int reserved103;
    public int reserved104;
    public int reserved105;
    public int reserved106;
    public int reserved107;
    public int reserved108;
    public int reserved109;
    public int reserved110;
    public int reserved111;
    public int reserved112;
    public int reserved113;
    public int reserved114;
    public int reserved115;
    public int reserved116;
    public int reserved117;
    public int reserved118;
    public int reserved119;
    public int reserved120;
    public int reserved121;
    public int reserved122;
    public int reserved123;
    public int reserved124;
    public int reserved125;
    public int reserved126;
    public int reserved127;
    public int reserved128;
    public int reserved129;
    public int reserved130;
    public int reserved131;
    public int reserved132;
    public int reserved133;
    public int reserved134;
    public int reserved135;
    public int reserved136;
    public int reserved137;
    public int reserved138;
    public int reserved139;
    public int reserved140;
    public int reserved141;
    public int reserved142;
    public int reserved143;
    public int reserved144;
    public int reserved145;
    public int reserved146;
    public int reserved147;
    public int reserved148;
    public int reserved149;
    public int reserved150;
    public int reserved151;
    public int reserved152;
    public int reserved153;
    public int reserved154;
    public int reserved155;
    public int reserved156;
    public int reserved157;
    public int reserved158;
    public int reserved159;
    public int reserved160;
    public int reserved161;
    public int reserved162;
    public int reserved163;
    public int reserved164;
    public int reserved165;
    public int reserved166;
    public int reserved167;
    public int reserved168;
    public int reserved169;
    public int reserved170;
    public int reserved171;
    public int reserved172;
    public int reserved173;
    public int reserved174;
    public int reserved175;
    public int reserved176;
    public int reserved177;
    public int reserved178;
    public int reserved179;
    public int reserved180;
    public int reserved181;
    public int reserved182;
    public int reserved183;
    public int reserved184;
    public int reserved185;
    public int reserved186;
    public int reserved187;
    public int reserved188;
    public int reserved189;
    public int reserved190;
    /**
     * The reference is typed Object[], but the runtime array is TableEntry[] when mode is 1 and
     * TableAction[] otherwise. Storing an element of the wrong kind through this reference
     * therefore throws ArrayStoreException.
     */
    public final Object[] entries;

    /**
     * Each entry constructor receives this table before entries is assigned. The array is fully
     * built before the field store, so any read of entries from inside those constructors sees
     * null.
     */
    public ActionTable(int mode) {
        switch (mode) {
            // Mode 1 is the only value that selects the TableEntry layout. Positions 0 and 9 hold
            // FieldAccessor with arguments 0 and 1, and the reader and writer classes fill the
            // slots between and after them.
            case 1:
                this.entries = new TableEntry[] {
                    new FieldAccessor(this, 0), new CounterReader(this, 13), new CounterWriter(this, 15),
                    new FlagReader(this, 9), new FlagWriter(this, 12), new OffsetReader(this, 13),
                    new OffsetWriter(this, 12), new SizeReader(this, 9), new SizeWriter(this, 11),
                    new FieldAccessor(this, 1), new IndexReader(this, 15), new IndexWriter(this, 17)
                };
                // Returning here keeps the final field assigned exactly once on this path.
                return;
            // Every mode other than 1, including 0 and negative values, lands here. Because of
            // this default branch, every path assigns the final field, as the compiler requires.
            default:
                // This layout mirrors the mode 1 layout: ActionAccessor with arguments 0 and 1
                // sits at positions 0 and 9, and the other ten slots are reader and writer objects
                // with their own int arguments.
                this.entries = new TableAction[] {
                    new ActionAccessor(this, 0), new RangeReader(this, 27), new RangeWriter(this, 26),
                    new IndexReader(this, 1), new IndexWriter(this, 1), new LimitReader(this, 27),
                    new CounterWriter(this, 1), new LimitWriter(this, 27), new FlagWriter(this, 1),
                    new ActionAccessor(this, 1), new ModeReader(this, 27), new ModeWriter(this, 21)
                };
                return;
        }
    }

}
