/*
 * Keeps a built-in emoticon pack in the database and turns stored emoticon rows into picker
 * display data. The companion holds two fixed tables: a key-to-drawable map and an ordered
 * key-to-hash list. It joins them by key into a lookup from image hash to drawable.
 * ensureDefaultPack seeds the DAO under user "0" with one category and one row per list entry when
 * that category is missing, then fills this instance's usageCounts map with the same
 * hash-to-drawable pairs. getEmoticons reads that map, so it must run after ensureDefaultPack or
 * refreshUsageCounts on the same instance, or every drawable id comes out 0.
 */
package app.chat2

import com.valsania.englishradio.R
import emoticon.EmoticonCategory
import emoticon.EmoticonDao
import emoticon.EmoticonItem

/**
 * The DAO is the only persistent store used here. The two HashMaps below live only as long as this
 * instance and start empty, so each new instance must rebuild them before building display data.
 */
class EmoticonManager(
    private val emoticonDao: EmoticonDao,
) {

    /**
     * Everything in the companion is shared by all instances and built once: the lists at class
     * initialisation, and the hash lookup on first access.
     */
    companion object {
        /**
         * Prefix of every default key and the category id written to and matched in the DAO. The
         * keys in defaultEntries are built from this constant, while resourceIds spells the prefix
         * out literally. Changing it alone breaks the key join, and it also makes
         * ensureDefaultPack treat an existing install as unseeded.
         */
        private const val CATEGORY_ID = "default01"

        // 表情键 → drawable 资源 id 映射
        val resourceIds: Map<String, Int> = mapOf(
            "default01_0001" to R.drawable.default01_0001,
            "default01_0002" to R.drawable.default01_0002,
            "default01_0003" to R.drawable.default01_0003,
            "default01_0004" to R.drawable.default01_0004,
            "default01_0005" to R.drawable.default01_0005,
            "default01_0006" to R.drawable.default01_0006,
            "default01_0007" to R.drawable.default01_0007,
            "default01_0008" to R.drawable.default01_0008,
            "default01_0009" to R.drawable.default01_0009,
            "default01_0010" to R.drawable.default01_0010,
            "default01_0011" to R.drawable.default01_0011,
            "default01_0012" to R.drawable.default01_0012,
            "default01_0013" to R.drawable.default01_0013,
            "default01_0014" to R.drawable.default01_0014,
            "default01_0015" to R.drawable.default01_0015,
            "default01_0016" to R.drawable.default01_0016,
            "default01_0017" to R.drawable.default01_0017,
            "default01_0018" to R.drawable.default01_0018,
            "default01_0019" to R.drawable.default01_0019,
            "default01_0020" to R.drawable.default01_0020,
            "default01_0021" to R.drawable.default01_0021,
            "default01_0022" to R.drawable.default01_0022,
            "default01_0023" to R.drawable.default01_0023,
            "default01_0024" to R.drawable.default01_0024,
            "default01_0025" to R.drawable.default01_0025,
            "default01_0026" to R.drawable.default01_0026,
            "default01_0027" to R.drawable.default01_0027,
            "default01_0028" to R.drawable.default01_0028,
            "default01_0029" to R.drawable.default01_0029,
            "default01_0030" to R.drawable.default01_0030,
            "default01_0031" to R.drawable.default01_0031,
            "default01_0032" to R.drawable.default01_0032,
            "default01_0033" to R.drawable.default01_0033,
            "default01_0034" to R.drawable.default01_0034,
            "default01_0035" to R.drawable.default01_0035,
            "default01_0036" to R.drawable.default01_0036,
            "default01_0037" to R.drawable.default01_0037,
            "default01_0038" to R.drawable.default01_0038,
            "default01_0039" to R.drawable.default01_0039,
            "default01_0040" to R.drawable.default01_0040,
            "default01_0041" to R.drawable.default01_0041,
            "default01_0042" to R.drawable.default01_0042,
            "default01_0043" to R.drawable.default01_0043,
            "default01_0044" to R.drawable.default01_0044,
            "default01_0045" to R.drawable.default01_0045,
            "default01_0046" to R.drawable.default01_0046,
            "default01_0047" to R.drawable.default01_0047,
            "default01_0048" to R.drawable.default01_0048,
            "default01_0049" to R.drawable.default01_0049,
            "default01_0050" to R.drawable.default01_0050,
            "default01_0051" to R.drawable.default01_0051,
            "default01_0052" to R.drawable.default01_0052,
            "default01_0053" to R.drawable.default01_0053,
            "default01_0054" to R.drawable.default01_0054,
            "default01_0055" to R.drawable.default01_0055,
            "default01_0056" to R.drawable.default01_0056,
            "default01_0057" to R.drawable.default01_0057,
            "default01_0058" to R.drawable.default01_0058,
            "default01_0059" to R.drawable.default01_0059,
            "default01_0060" to R.drawable.default01_0060,
            "default01_0061" to R.drawable.default01_0061,
            "default01_0062" to R.drawable.default01_0062,
            "default01_0063" to R.drawable.default01_0063,
            "default01_0064" to R.drawable.default01_0064,
            "default01_0065" to R.drawable.default01_0065,
            "default01_0066" to R.drawable.default01_0066,
            "default01_0067" to R.drawable.default01_0067,
            "default01_0068" to R.drawable.default01_0068,
            "default01_0069" to R.drawable.default01_0069,
            "default01_0070" to R.drawable.default01_0070,
            "default01_0071" to R.drawable.default01_0071,
            "default01_0072" to R.drawable.default01_0072,
            "default01_0073" to R.drawable.default01_0073,
            "default01_0074" to R.drawable.default01_0074,
            "default01_0075" to R.drawable.default01_0075,
            "default01_0076" to R.drawable.default01_0076,
            "default01_0077" to R.drawable.default01_0077,
            "default01_0078" to R.drawable.default01_0078,
            "default01_0079" to R.drawable.default01_0079,
            "default01_0080" to R.drawable.default01_0080,
            "default01_0081" to R.drawable.default01_0081,
            "default01_0082" to R.drawable.default01_0082,
            "default01_0083" to R.drawable.default01_0083,
            "default01_0084" to R.drawable.default01_0084,
            "default01_0085" to R.drawable.default01_0085,
            "default01_0099" to R.drawable.default01_0099,
            "default01_0100" to R.drawable.default01_0100,
            "default01_0101" to R.drawable.default01_0101,
            "default01_0102" to R.drawable.default01_0102,
            "default01_0103" to R.drawable.default01_0103,
            "default01_0104" to R.drawable.default01_0104,
            "default01_0105" to R.drawable.default01_0105,
            "default01_0106" to R.drawable.default01_0106,
            "default01_0110" to R.drawable.default01_0110,
            "default01_0111" to R.drawable.default01_0111,
            "default01_0112" to R.drawable.default01_0112,
            "default01_0113" to R.drawable.default01_0113,
            "default01_0114" to R.drawable.default01_0114,
            "default01_0115" to R.drawable.default01_0115,
            "default01_0116" to R.drawable.default01_0116,
            "default01_0184" to R.drawable.default01_0184,
            "default01_0185" to R.drawable.default01_0185,
            "default01_0186" to R.drawable.default01_0186,
            "default01_0187" to R.drawable.default01_0187,
            "default01_0188" to R.drawable.default01_0188,
            "default01_0189" to R.drawable.default01_0189,
            "default01_0190" to R.drawable.default01_0190,
            "default01_0191" to R.drawable.default01_0191,
            "default01_0192" to R.drawable.default01_0192,
            "default01_0193" to R.drawable.default01_0193,
            "default01_0194" to R.drawable.default01_0194,
            "default01_0195" to R.drawable.default01_0195,
            "default01_0196" to R.drawable.default01_0196,
            "default01_0200" to R.drawable.default01_0200,
            "default01_0201" to R.drawable.default01_0201,
            "default01_0202" to R.drawable.default01_0202,
            "default01_0203" to R.drawable.default01_0203,
            "default01_0204" to R.drawable.default01_0204,
            "default01_0205" to R.drawable.default01_0205,
            "default01_0206" to R.drawable.default01_0206,
            "default01_0207" to R.drawable.default01_0207,
            "default01_0208" to R.drawable.default01_0208,
            "default01_0209" to R.drawable.default01_0209,
            "default01_0210" to R.drawable.default01_0210,
            "default01_0211" to R.drawable.default01_0211,
            "default01_0212" to R.drawable.default01_0212,
            "default01_0213" to R.drawable.default01_0213,
            "default01_0214" to R.drawable.default01_0214,
            "default01_0215" to R.drawable.default01_0215,
            "default01_0216" to R.drawable.default01_0216,
            "default01_0217" to R.drawable.default01_0217,
            "default01_0218" to R.drawable.default01_0218,
            "default01_0219" to R.drawable.default01_0219,
            "default01_0220" to R.drawable.default01_0220,
            "default01_0221" to R.drawable.default01_0221,
            "default01_0222" to R.drawable.default01_0222,
        )

        // 有序的 (表情键, 图片哈希) 列表
        private val defaultEntries: List<Pair<String, String>> = listOf(
            "${CATEGORY_ID}_0001" to "c62efdb42091fa52f97bb4b23f5d2efb",
            "${CATEGORY_ID}_0002" to "b1071d809fdc298e3b8cf5095e335ec7",
            "${CATEGORY_ID}_0003" to "d7bced089b48c40b6f3f2aac37a49e6c",
            "${CATEGORY_ID}_0004" to "3015b610e2cef269c2c98bff2c77ad62",
            "${CATEGORY_ID}_0005" to "5201a2308249edd162bf95ddb62ffeb6",
            "${CATEGORY_ID}_0006" to "350478e55d4e8869ab362abf88e513c5",
            "${CATEGORY_ID}_0007" to "e17ccc4e7dce80a16d2520b0fe5bdd7d",
            "${CATEGORY_ID}_0008" to "c9b3a0692467974779b2f4415ad31f2b",
            "${CATEGORY_ID}_0009" to "a6c2d582e8e0fa62b6c3eb3526992de0",
            "${CATEGORY_ID}_0010" to "2f2055148dab9ecfd0120746e793df65",
            "${CATEGORY_ID}_0011" to "f866b6015214c00ef4cd55ebf66ff8c9",
            "${CATEGORY_ID}_0012" to "518a3f90b5b03a8f474ab55263b424f4",
            "${CATEGORY_ID}_0013" to "f2d419ff7828d97343620fafda876c3d",
            "${CATEGORY_ID}_0014" to "03260efc2e6c42feeb5b9bc6249c6b41",
            "${CATEGORY_ID}_0015" to "a510834aa242676d69644e44c408d42a",
            "${CATEGORY_ID}_0016" to "1e5495f3fa3295b6a9b49452457f9ab7",
            "${CATEGORY_ID}_0017" to "759faa3c888bd6c7773a47831375e84e",
            "${CATEGORY_ID}_0018" to "ad9414a46fe3b4b0194e9a770235cb18",
            "${CATEGORY_ID}_0019" to "1dbde7119ef007bce81b22f8089d5249",
            "${CATEGORY_ID}_0020" to "d476490a6c951084e265de10003c0b22",
            "${CATEGORY_ID}_0021" to "9adfe5d1dfbf0aada7a14da61660cbd5",
            "${CATEGORY_ID}_0022" to "c93d2bd3d9f058f10421c3c2eb8cba9f",
            "${CATEGORY_ID}_0023" to "ca818c522f47a37b1caa0ec3cb8ef484",
            "${CATEGORY_ID}_0024" to "3cdfe2123dfbcd19c04b606d2d01160c",
            "${CATEGORY_ID}_0025" to "f7e59c96b228fc64b025c4dcb25012c3",
            "${CATEGORY_ID}_0026" to "90d7b4e05f4f40a5826796fb6332a31e",
            "${CATEGORY_ID}_0027" to "b4dc35de9bc0449a7e0bef1810502db8",
            "${CATEGORY_ID}_0028" to "a852a94e9db087143131ed5adcccc872",
            "${CATEGORY_ID}_0029" to "be57f49f384a263755922d319ee6bd44",
            "${CATEGORY_ID}_0030" to "9c2de451ceeaab1911bb8dfb7468a08e",
            "${CATEGORY_ID}_0031" to "4c73dfba47a976298d899ef23a733dcf",
            "${CATEGORY_ID}_0032" to "5fb722b349c0fe91d0c7a243c2d4ba84",
            "${CATEGORY_ID}_0033" to "337a317907580b94ab9cbefb72ce5e00",
            "${CATEGORY_ID}_0034" to "f999b57469f3dfae71856338784bf7f7",
            "${CATEGORY_ID}_0035" to "5122d9995576c776803b7196045e257c",
            "${CATEGORY_ID}_0036" to "c6a13652a805c23f9dc1b227282fab1a",
            "${CATEGORY_ID}_0037" to "26d0906138fec2107fe6d8ce773408ce",
            "${CATEGORY_ID}_0038" to "fb9950a89dae20b7519f48b2583de4b4",
            "${CATEGORY_ID}_0039" to "d4093adf2980731f5a2ebbfa1ed1ed34",
            "${CATEGORY_ID}_0040" to "924faf8f954f2b190f538ba5799b6378",
            "${CATEGORY_ID}_0041" to "70e195224704622ea6ff367c981957ae",
            "${CATEGORY_ID}_0042" to "3eaf0e449075981a0f08f216804f9ffc",
            "${CATEGORY_ID}_0043" to "e316bba65d228070676789d71c94eab3",
            "${CATEGORY_ID}_0044" to "e292ff4e5b6d05c540f3b05cc60b0499",
            "${CATEGORY_ID}_0045" to "9e4e45f118e9dce9699e1bd1b30b96ad",
            "${CATEGORY_ID}_0046" to "d387e00921c3c4309e3cd882b8380567",
            "${CATEGORY_ID}_0047" to "772f94825545621eef1ca7525c638542",
            "${CATEGORY_ID}_0048" to "6b39e87def00885bc22eeafd2076280e",
            "${CATEGORY_ID}_0049" to "96cba37de06657ba5e3374d3c4706190",
            "${CATEGORY_ID}_0050" to "b45d7c43c95a1afd0deac78763494c2a",
            "${CATEGORY_ID}_0051" to "bfa449e59f173e5a9208e5ce18b055fc",
            "${CATEGORY_ID}_0052" to "b349a00d99e5e83d5635c48404dd5651",
            "${CATEGORY_ID}_0053" to "d6cb9e03614cfe821ac6a8993eba2e42",
            "${CATEGORY_ID}_0054" to "ae14380895fe79ad223c33b136d7608b",
            "${CATEGORY_ID}_0055" to "4d590f145ccccd96ddd2f68a0a9b141a",
            "${CATEGORY_ID}_0056" to "fd976851c2acde995602089a80bf1362",
            "${CATEGORY_ID}_0057" to "cc6c85b4505fd288b03719a8e2e6e967",
            "${CATEGORY_ID}_0058" to "45ddc556e956f92a4f82bd01ee416a08",
            "${CATEGORY_ID}_0059" to "0f32a05246f978d70f6884d5392d6cd9",
            "${CATEGORY_ID}_0060" to "0d57d8d030850873fae4caf6c9e2ec50",
            "${CATEGORY_ID}_0061" to "fad3b3dec7abdf405d8cf19309ecbb32",
            "${CATEGORY_ID}_0062" to "a1bdb1f7b1ebd72a2f9cd01170b95753",
            "${CATEGORY_ID}_0063" to "6f7c6e745e568d4067ddbd3c615b193d",
            "${CATEGORY_ID}_0064" to "2ef8d756e2ab30def7ad90e1b0ff5eca",
            "${CATEGORY_ID}_0065" to "8f27ea70d4239b7d9cd20e099fa01299",
            "${CATEGORY_ID}_0066" to "9c6189d1fc9fd35c10890a0a5ff0a65f",
            "${CATEGORY_ID}_0067" to "c103a4574510f7aa550ca6ee4c6ad8c7",
            "${CATEGORY_ID}_0068" to "59047ff31ad44cb0e427515f26f2ae1c",
            "${CATEGORY_ID}_0069" to "e941036f4c256fdecc2cf4f81b84fdbd",
            "${CATEGORY_ID}_0070" to "5f7c68062c2c3fd44c634a215f59b957",
            "${CATEGORY_ID}_0071" to "87cac5ab6ae89db5f384df53ffe64031",
            "${CATEGORY_ID}_0072" to "952eaf06af9afb41ac864bfc77a960d3",
            "${CATEGORY_ID}_0073" to "06923849fa7540a89fb0098db8bfd6b6",
            "${CATEGORY_ID}_0074" to "62031b19ebfe79cad4d2977a384db0c2",
            "${CATEGORY_ID}_0075" to "8a713bd4351063c7f3118220b6018602",
            "${CATEGORY_ID}_0076" to "c26dc65d256d368e0532c365440757d5",
            "${CATEGORY_ID}_0077" to "e3821f9ce27561736e593bfcddfa641a",
            "${CATEGORY_ID}_0078" to "f6e720afef49ea2d0e57d6ffc9ec5b74",
            "${CATEGORY_ID}_0079" to "e86e48815c3bba6614b274ef7a0b5305",
            "${CATEGORY_ID}_0080" to "4c240caa1d8a746332003b0ad8ee13fd",
            "${CATEGORY_ID}_0081" to "4962d2912deecffecc9a389aaebc56a8",
            "${CATEGORY_ID}_0082" to "273900284e1d9f40c513a62f3058cbda",
            "${CATEGORY_ID}_0083" to "36e846c3471b9280e00988d1dd2e260f",
            "${CATEGORY_ID}_0084" to "c232a5eb005e08b40806ae371023b2b1",
            "${CATEGORY_ID}_0085" to "306013c8504a68f01c67243f7265a2bf",
            "${CATEGORY_ID}_0099" to "a3bf3cab53512256afa2fb8e4dee4b03",
            "${CATEGORY_ID}_0100" to "375e965de3c4ca75343523416decc7a3",
            "${CATEGORY_ID}_0101" to "9e892622d8b37896eb4a649a5459fa3c",
            "${CATEGORY_ID}_0102" to "dd5bae44d5805facb688b2cac5aa06f2",
            "${CATEGORY_ID}_0103" to "59bbbc45b914de703b2239545db26e06",
            "${CATEGORY_ID}_0104" to "0843bdcc1dfeb1ae57af4b07718d6ba4",
            "${CATEGORY_ID}_0105" to "fc8458d3755ab86da3e1dbfaa60394d8",
            "${CATEGORY_ID}_0106" to "f0311472acef4b14492b77f052731dee",
            "${CATEGORY_ID}_0110" to "4cff9d9c0c96c0509411209f210b5533",
            "${CATEGORY_ID}_0111" to "528617888302911348b5dd751761ec0b",
            "${CATEGORY_ID}_0112" to "bdd325f27dcf84f9efd19b9b10020eb1",
            "${CATEGORY_ID}_0113" to "f9ab8d6bc583444713d35e990549055e",
            "${CATEGORY_ID}_0114" to "f106c9398f68a5ea89c6cd416c26d79b",
            "${CATEGORY_ID}_0115" to "c756cd3124ce7cc781960b6cf1a52bc7",
            "${CATEGORY_ID}_0116" to "56959232a66dea37b7000dbb7b454554",
            "${CATEGORY_ID}_0184" to "19b7331dc5a6ef9e2815ba4fc3c428a1",
            "${CATEGORY_ID}_0185" to "67716667b24510f913e50649bc073d29",
            "${CATEGORY_ID}_0186" to "12345ee94860f4a8a955f8dc4e35f4e3",
            "${CATEGORY_ID}_0187" to "6bfe27e6dd083c424373b3c9702a8145",
            "${CATEGORY_ID}_0188" to "786ad9bfa325cadcc99804b684d6e1a4",
            "${CATEGORY_ID}_0189" to "5d1ba2191fcdfa4ba785242bb17bb55f",
            "${CATEGORY_ID}_0190" to "d272c253395aa4936ab71b337cb7e3c4",
            "${CATEGORY_ID}_0191" to "47607490dd59103b134292e18ec1325c",
            "${CATEGORY_ID}_0192" to "87bea3967dcc468011ca2acfcec6823d",
            "${CATEGORY_ID}_0193" to "09dd39804ae8a7b6eef4821583c1df95",
            "${CATEGORY_ID}_0194" to "ccba49340de16181b1ef44d706486a3a",
            "${CATEGORY_ID}_0195" to "de035e8f3342adf813778c45932847e3",
            "${CATEGORY_ID}_0196" to "1230d751f5fe2fffcc4cb6e69d8ea74f",
            "${CATEGORY_ID}_0200" to "6e777581e1daeb7a04bd56837ad22ea0",
            "${CATEGORY_ID}_0201" to "07735fb8335cf6d9c37310e060514ee6",
            "${CATEGORY_ID}_0202" to "fb5f8c22d55aeb41b649fe135353440f",
            "${CATEGORY_ID}_0203" to "5ebd7abb2a0b34896458e0b0331cac06",
            "${CATEGORY_ID}_0204" to "b1e60c091ea6cdbef48f72978ab4c928",
            "${CATEGORY_ID}_0205" to "de4d4677352347bf2edc2f0f55d78fd2",
            "${CATEGORY_ID}_0206" to "1ac91196f6f5ee1b40d26759b074d82c",
            "${CATEGORY_ID}_0207" to "80062daa6a6ae6d99babca77ae98de83",
            "${CATEGORY_ID}_0208" to "dd233f66250d2eb2a19060397afd5480",
            "${CATEGORY_ID}_0209" to "348eac84759c6db85ef0987395c216cf",
            "${CATEGORY_ID}_0210" to "e206022c473440656f0f8558668689a9",
            "${CATEGORY_ID}_0211" to "bd622bcf01820df5d083d969944744dc",
            "${CATEGORY_ID}_0212" to "a58203de508f69c2d1ae6883f92b167e",
            "${CATEGORY_ID}_0213" to "1e7b35af28a6e12d7625fd28146bac49",
            "${CATEGORY_ID}_0214" to "0f636906caf93f44b1f4a8f422324707",
            "${CATEGORY_ID}_0215" to "4fe788344024f5700a2eb09b3656d5f0",
            "${CATEGORY_ID}_0216" to "3919981a5c09ad4385c9604795f891e6",
            "${CATEGORY_ID}_0217" to "e2a0a0f8c3c08ad42e425fdbc6ae92dd",
            "${CATEGORY_ID}_0218" to "ca9c9b8b7b54613544c69d4f8a78229e",
            "${CATEGORY_ID}_0219" to "5350a8ef8fdeb7a0afc280c7aff20465",
            "${CATEGORY_ID}_0220" to "77e603b5d0321ea177a549ece5f66213",
            "${CATEGORY_ID}_0221" to "ff3b1f8e3aca31a75702d606fa52581b",
            "${CATEGORY_ID}_0222" to "823e687754810d50a16f02699b9f06e3",
        )

        /**
         * Joins defaultEntries to resourceIds by key and emits hash to drawable id for each pair
         * whose key has a drawable. For example, the pair ("default01_0001", its hash) finds
         * R.drawable.default01_0001 and yields that hash mapped to that id. The delegate is lazy,
         * so the join runs on the first call to either accessor below.
         */
        private val resourceByHash: Map<String, Int> by lazy {
            // An entry whose key has no drawable is dropped rather than mapped to 0. With the
            // lists as written, both cover the same keys (0001–0085, 0099–0106, 0110–0116,
            // 0184–0196, 0200–0222), giving 136 pairs. If two entries shared a hash, toMap would
            // keep the later one.
            defaultEntries.mapNotNull { (key, hash) ->
                resourceIds[key]?.let { hash to it }
            }.toMap()
        }

        /**
         * Returns the joined map itself, keyed by image hash rather than by the resource-name keys
         * used in resourceIds.
         */
        fun getResourceMap(): Map<String, Int> = resourceByHash

        /**
         * Returns 0 on a miss, the same fallback getEmoticons uses. Callers should read 0 as "no
         * drawable", since Android never assigns 0 as a valid resource id.
         */
        fun resIdFor(hashCode: String): Int = resourceByHash[hashCode] ?: 0
    }

    /**
     * Keyed by image hash. When it has an entry for a hash, getEmoticons uses that value as the
     * image URL ahead of the row's thumbUrl, both for the category seed image and for each item.
     */
    private val customNames = HashMap<String, String>()

    /**
     * Despite its name, this maps image hash to drawable resource id, and only refreshUsageCounts
     * fills it. getEmoticons reads these values as drawableResId and iconResId, not as counts.
     */
    private val usageCounts = HashMap<String, Int>()

    /**
     * 重建 图片哈希 → drawable 资源 id 映射
     */
    fun refreshUsageCounts() {
        // Clearing first means a rebuild drops any hash no longer listed in defaultEntries instead
        // of leaving a stale drawable id behind.
        usageCounts.clear()
        // Walks the list again instead of copying resourceByHash, so this per-instance copy is
        // rebuilt on every call while the companion map is built only once. Both end up holding
        // the same pairs.
        for ((key, hash) in defaultEntries) {
            // A key without a drawable is skipped. Its hash then stays absent, and later reads in
            // getEmoticons fall back to 0 for that item.
            val resId = resourceIds[key] ?: continue
            // A repeated hash would be overwritten here by the later entry, matching what toMap
            // does for resourceByHash.
            usageCounts[hash] = resId
        }
    }

    /**
     * 幂等：若数据库中还没有 "default01" 分组，则插入该分组和全部表情。
     */
    fun ensureDefaultPack() {
        // Only user "0" is checked, the same id the seeded rows are written under below.
        // Categories belonging to other user ids play no part in deciding whether to seed.
        val existing = emoticonDao.getCategories("0")
        // The match is by categoryId alone. An existing category counts as fully seeded, and its
        // emoticon rows are neither rechecked nor extended. Entries appended to defaultEntries
        // later therefore reach an already-seeded database only through the in-memory map, not as
        // new rows.
        if (existing.any { it.categoryId == CATEGORY_ID }) {
            // The early-return path still rebuilds the in-memory map. A fresh instance starts with
            // it empty, and getEmoticons would otherwise report 0 for every drawable.
            refreshUsageCounts()
            return
        }

        // The category row is written before its items, with displayOrder 0, usedCount 0, custom
        // false and the fixed name "Default".
        emoticonDao.upsertCategory(
            EmoticonCategory(
                userId = "0",
                categoryId = CATEGORY_ID,
                categoryName = "Default",
                displayOrder = 0,
                custom = false,
                usedCount = 0,
            )
        )

        // displayOrder is the position in defaultEntries, not the numeric key suffix. Keys
        // 0001–0085 take orders 0–84, then 0099 gets 85, 0110 gets 93, 0184 gets 100 and the last
        // key, 0222, gets 135. thumbUrl is stored empty, so these rows show a null imageUrl unless
        // customNames has their hash, and they rely on drawable ids instead.
        defaultEntries.forEachIndexed { index, (_, hash) ->
            emoticonDao.upsertEmoticon(
                EmoticonItem(
                    userId = "0",
                    imageHash = hash,
                    thumbUrl = "",
                    categoryId = CATEGORY_ID,
                    displayOrder = index,
                    custom = false,
                    usedCount = 0,
                )
            )
        }
        // Runs after the inserts so the map is ready on this branch too. It reads only the
        // companion lists, never the rows just written.
        refreshUsageCounts()
    }

    /**
     * Returns whatever the DAO lists for userId. The default pack is written under "0", so whether
     * it appears for other ids depends on the DAO query.
     */
    fun getCategories(userId: String): List<EmoticonCategory> {
       return emoticonDao.getCategories(userId)
    }
    /**
     * Builds one EmojiCategoryData for a category. It takes the category's items for the given user, a seed
     * image from the first item and per-item icons in the order the DAO returns them. The emoticon
     * list is returned mutable, so callers may change it.
     */
    fun getEmoticons(userId:String, category: EmoticonCategory): EmojiCategoryData {
        // Items keep the DAO's order, and everything below depends on that order, including the
        // seed image and which item supplies the category icon.
        val items = emoticonDao.getEmoticons(userId, category.categoryId)
        // The seed image comes from the first item only: its customNames entry, else its thumbUrl,
        // else null, because ifEmpty turns "" into null. It is null when there are no items, and
        // also for a seeded default row with no custom name. The value is a URL despite the
        // variable name.
        val seedHash = items.firstOrNull()?.let { customNames[it.imageHash] ?: it.thumbUrl.ifEmpty { null } }

        // Only the default category gets a drawable icon. Any other category gets 0 and has only
        // imageUrl to show.
        val usageCount = if (category.categoryId == CATEGORY_ID) {
            // Picks the drawable of the first item, in DAO order, whose hash maps to a nonzero id.
            // For example, if the first row's hash is absent and the second row maps to
            // R.drawable.default01_0002, the icon is that drawable. If no item maps, the icon is
            // 0.
            items.firstNotNullOfOrNull { v ->
                val usage = usageCounts[v.imageHash]
                // A stored 0 is treated like a miss so the search moves on to the next item. A
                // null from the map needs no check here because firstNotNullOfOrNull already skips
                // it.
                if (usage == 0) null else usage
            } ?: 0
        }else 0

        // categoryId is the category id, so each category maps to exactly one EmojiCategoryData.
        // iconText is left null here.
        return EmojiCategoryData(
            categoryId=category.categoryId,
            categoryName=category.categoryName,
            emojiType=EmojiType.EMOTICON,
            iconText = null,
            iconResId = usageCount,
            imageUrl = seedHash,
            emojis = items.map { item ->
                val count = usageCounts[item.imageHash] ?: 0
                // Each item's drawable comes from usageCounts, or 0 when the hash is absent. Items
                // of other categories, and any hash outside defaultEntries, therefore get 0.
                // imageUrl follows the same rule as the seed image: customNames first, then a
                // non-empty thumbUrl, else null.
                EmojiItem(
                    hashCode = item.imageHash,
                    imageUrl = customNames[item.imageHash] ?: item.thumbUrl.ifEmpty { null },
                    drawableResId = count
                )
            }.toMutableList()
        )
    }
}
