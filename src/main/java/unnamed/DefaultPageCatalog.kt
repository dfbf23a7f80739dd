/*
 * Seeds a fixed set of emoticon leaves into an emoticon store once, under the Default category of
 * group "0", and turns stored leaves into a renderable list. The store holds only each leaf's md5,
 * category and position. The packaged artwork is joined back in memory: DEFAULT_PAGES pairs each
 * resource basename with an md5, drawableIds pairs each basename with a drawable id, and
 * rebuildPageIds combines the two into pageIds. seedDefaults must run, or rebuildPageIds must be
 * called directly, before buildPageBundle. Until then pageIds is empty, and every item and banner
 * image comes out as 0.
 */
package unnamed

import com.valsania.englishradio.R

/**
 * Seeds the bundled "Default" emoticon category and builds the rendered list for a category.
 *
 * The artwork of the Default category lives in drawable resources: each leaf is stored by its md5,
 * and that md5 is resolved back to the packaged drawable when the list is built.
 */
class EmoticonRepository(val dao: EmoticonStore) {

    /**
     * Nothing in this class writes to this map; it is public and mutable, so other code fills it.
     * A value here takes precedence over a leaf's stored param1, both for the item label and for
     * the list's parent name. With an override "Smile" the label is "Smile"; with no override and
     * an empty param1 it is null.
     */
    val pageNames  = HashMap<String, String>()   // page md5 -> name override
    /**
     * The map lives only in this instance and is never persisted. It starts empty in every new
     * repository and is filled only by rebuildPageIds. Keys are catalog md5s rather than
     * basenames, because the stored rows carry only the md5.
     */
    val pageIds = HashMap<String, Int>()  // page md5 -> bundled drawable resid

    /**
     * Seeds the "Default" category and all of its bundled leaves once, then maps every leaf's md5
     * to its packaged drawable.
     */
    fun seedDefaults() {
        // Seeding is skipped when group "0" already holds the "Default" category.
        val hasSeeded = dao.getCategories(GROUP_HOME).any { it.categoryId == DEFAULT_CAT }
        // The check looks only for the category row in group "0". It does not count or compare the
        // leaf rows stored under it.
        if (hasSeeded) {
            // The rows already exist, but this instance's in-memory map is still empty, so it must
            // be rebuilt on this path too. Without this call, every image in buildPageBundle would
            // be 0.
            rebuildPageIds()
            // Returning here keeps the leaf rows from being written a second time when seeding
            // runs on every start.
            return
        }

        // Every leaf is stored in catalog order, keyed by its md5.
        dao.saveCategory(Category(GROUP_HOME, 0, 0, DEFAULT_CAT, false, "Default"))
        // The index i is 0-based and follows list order, not the number in the basename.
        // "default01_0001" is stored at position 0 and "default01_0085" at 84, while
        // "default01_0099", which comes next in the list, gets 85. Reordering or inserting entries
        // in DEFAULT_PAGES shifts the positions of every later leaf. The basename is ignored here
        // because rows store only the md5.
        DEFAULT_PAGES.forEachIndexed { i, (_, md5) ->
            dao.saveEmoticon(EmoticonRow(GROUP_HOME, md5, "", DEFAULT_CAT, i, false, 0, null))
        }
        // This is called after the writes, so a first-run instance can resolve images the same way
        // a later instance does on the early-return path.
        rebuildPageIds()
    }

    /**
     * Map each catalog leaf's md5 to its packaged drawable. A leaf whose drawable is not in
     * [drawableIds] gets no entry.
     */
    fun rebuildPageIds() {
        // Clearing first means a repeated call rebuilds the same map instead of layering over the
        // old one. Since both source tables are fixed, every call yields identical contents.
        pageIds.clear()
        // Each catalog pair is joined on its basename to the drawable table, and the result is
        // stored under the md5. Because this is a HashMap, two catalog entries sharing one md5
        // would leave the later entry's drawable in place.
        DEFAULT_PAGES.forEach { (file, md5) ->
            drawableIds[file]?.let { pageIds[md5] = it }
        }
    }

    /**
     * Build the rendered list for a category from its stored leaf items. When the category is the
     * seeded "Default", each leaf shows its bundled drawable.
     */
    fun buildPageBundle(groupId: String, category: Category): ListState {
        // The category id alone decides whether this is the bundled category. groupId is used only
        // for the store lookup, so a "default01" category in any group gets a banner.
        val catId = category.categoryId
        // The leaf order, and with it which leaf counts as first for parentName and bannerId, is
        // whatever getEmoticons returns; nothing here sorts by position. An empty result gives a
        // null parent, a banner of 0 and an empty item list.
        val leaves = dao.getEmoticons(groupId, catId)
        // The parent's name comes from the first leaf: its name override, else its own non-empty text.
        val parentName = leaves.firstOrNull()?.let { pageNames[it.md5] ?: it.param1.takeIf { s -> s.isNotEmpty() } }
        // Only the seeded "Default" category ships bundled art.
        val isDefault = catId == DEFAULT_CAT
        // The first leaf with a bundled drawable provides the list's image; 0 when there is none.
        val bannerId = if (isDefault) leaves.firstNotNullOfOrNull { pageIds[it.md5]?.takeIf { id -> id != 0 } } ?: 0 else 0
        // Unlike the banner, the item image is looked up for every category, not just the Default
        // one. A leaf in another category whose md5 matches a catalog entry also shows the bundled
        // drawable. A leaf with no entry gets 0.
        val items = leaves.map { bundle ->
            val bundleId = pageIds[bundle.md5] ?: 0
            // Each item carries the leaf's md5 unchanged, so the item can be matched back to its
            // stored row. desc is always null and type is always 1 for items built here. The label
            // follows the same rule as the parent name: an override from pageNames, else the
            // stored param1, with an empty param1 turned into null.
            FeedItem(
                desc = null,
                image = bundleId,              // display image: bundled drawable when known
                type = 1,
                md5 = bundle.md5,
                param1 = pageNames[bundle.md5] ?: bundle.param1.takeIf { it.isNotEmpty() },
            )
        }
        // The list id and title come straight from the passed category, not from the stored rows.
        // The list image is bannerId, which is 0 for any category other than "default01" and for a
        // Default category with no resolvable leaf. The items are copied into a new mutable list,
        // which the caller can change without touching anything held here.
        return ListState(
            id = category.categoryId,
            title = category.title,
            style = ItemStyle.EMOTICON,
            data = null,
            image = bannerId,
            parent = parentName,
            items = items.toMutableList(),
        )
    }

    /**
     * These constants are shared by every instance, so all repositories seed into and check the
     * same group and category ids. DEFAULT_PAGES and drawableIds must stay in step by basename: a
     * catalog entry whose basename is absent from drawableIds is still stored, but it never gets
     * an image.
     */
    companion object {
        /**
         * seedDefaults writes the category row and every leaf row under this group, and looks only
         * here to decide whether seeding already happened. buildPageBundle takes its group from
         * the caller instead.
         */
        const val GROUP_HOME    = "0"
        /** The "Default" category — holds the bundled leaves ("default01_*" files). */
        const val DEFAULT_CAT  = "default01"

        /**
         * Ordered (resource-basename, md5) for the Default category. The md5 is the FeedItem.md5 id;
         * the basename keys the packaged drawable.
         */
        val DEFAULT_PAGES: List<Pair<String, String>> = listOf(
            "default01_0001" to "c62efdb42091fa52f97bb4b23f5d2efb",
            "default01_0002" to "b1071d809fdc298e3b8cf5095e335ec7",
            "default01_0003" to "d7bced089b48c40b6f3f2aac37a49e6c",
            "default01_0004" to "3015b610e2cef269c2c98bff2c77ad62",
            "default01_0005" to "5201a2308249edd162bf95ddb62ffeb6",
            "default01_0006" to "350478e55d4e8869ab362abf88e513c5",
            "default01_0007" to "e17ccc4e7dce80a16d2520b0fe5bdd7d",
            "default01_0008" to "c9b3a0692467974779b2f4415ad31f2b",
            "default01_0009" to "a6c2d582e8e0fa62b6c3eb3526992de0",
            "default01_0010" to "2f2055148dab9ecfd0120746e793df65",
            "default01_0011" to "f866b6015214c00ef4cd55ebf66ff8c9",
            "default01_0012" to "518a3f90b5b03a8f474ab55263b424f4",
            "default01_0013" to "f2d419ff7828d97343620fafda876c3d",
            "default01_0014" to "03260efc2e6c42feeb5b9bc6249c6b41",
            "default01_0015" to "a510834aa242676d69644e44c408d42a",
            "default01_0016" to "1e5495f3fa3295b6a9b49452457f9ab7",
            "default01_0017" to "759faa3c888bd6c7773a47831375e84e",
            "default01_0018" to "ad9414a46fe3b4b0194e9a770235cb18",
            "default01_0019" to "1dbde7119ef007bce81b22f8089d5249",
            "default01_0020" to "d476490a6c951084e265de10003c0b22",
            "default01_0021" to "9adfe5d1dfbf0aada7a14da61660cbd5",
            "default01_0022" to "c93d2bd3d9f058f10421c3c2eb8cba9f",
            "default01_0023" to "ca818c522f47a37b1caa0ec3cb8ef484",
            "default01_0024" to "3cdfe2123dfbcd19c04b606d2d01160c",
            "default01_0025" to "f7e59c96b228fc64b025c4dcb25012c3",
            "default01_0026" to "90d7b4e05f4f40a5826796fb6332a31e",
            "default01_0027" to "b4dc35de9bc0449a7e0bef1810502db8",
            "default01_0028" to "a852a94e9db087143131ed5adcccc872",
            "default01_0029" to "be57f49f384a263755922d319ee6bd44",
            "default01_0030" to "9c2de451ceeaab1911bb8dfb7468a08e",
            "default01_0031" to "4c73dfba47a976298d899ef23a733dcf",
            "default01_0032" to "5fb722b349c0fe91d0c7a243c2d4ba84",
            "default01_0033" to "337a317907580b94ab9cbefb72ce5e00",
            "default01_0034" to "f999b57469f3dfae71856338784bf7f7",
            "default01_0035" to "5122d9995576c776803b7196045e257c",
            "default01_0036" to "c6a13652a805c23f9dc1b227282fab1a",
            "default01_0037" to "26d0906138fec2107fe6d8ce773408ce",
            "default01_0038" to "fb9950a89dae20b7519f48b2583de4b4",
            "default01_0039" to "d4093adf2980731f5a2ebbfa1ed1ed34",
            "default01_0040" to "924faf8f954f2b190f538ba5799b6378",
            "default01_0041" to "70e195224704622ea6ff367c981957ae",
            "default01_0042" to "3eaf0e449075981a0f08f216804f9ffc",
            "default01_0043" to "e316bba65d228070676789d71c94eab3",
            "default01_0044" to "e292ff4e5b6d05c540f3b05cc60b0499",
            "default01_0045" to "9e4e45f118e9dce9699e1bd1b30b96ad",
            "default01_0046" to "d387e00921c3c4309e3cd882b8380567",
            "default01_0047" to "772f94825545621eef1ca7525c638542",
            "default01_0048" to "6b39e87def00885bc22eeafd2076280e",
            "default01_0049" to "96cba37de06657ba5e3374d3c4706190",
            "default01_0050" to "b45d7c43c95a1afd0deac78763494c2a",
            "default01_0051" to "bfa449e59f173e5a9208e5ce18b055fc",
            "default01_0052" to "b349a00d99e5e83d5635c48404dd5651",
            "default01_0053" to "d6cb9e03614cfe821ac6a8993eba2e42",
            "default01_0054" to "ae14380895fe79ad223c33b136d7608b",
            "default01_0055" to "4d590f145ccccd96ddd2f68a0a9b141a",
            "default01_0056" to "fd976851c2acde995602089a80bf1362",
            "default01_0057" to "cc6c85b4505fd288b03719a8e2e6e967",
            "default01_0058" to "45ddc556e956f92a4f82bd01ee416a08",
            "default01_0059" to "0f32a05246f978d70f6884d5392d6cd9",
            "default01_0060" to "0d57d8d030850873fae4caf6c9e2ec50",
            "default01_0061" to "fad3b3dec7abdf405d8cf19309ecbb32",
            "default01_0062" to "a1bdb1f7b1ebd72a2f9cd01170b95753",
            "default01_0063" to "6f7c6e745e568d4067ddbd3c615b193d",
            "default01_0064" to "2ef8d756e2ab30def7ad90e1b0ff5eca",
            "default01_0065" to "8f27ea70d4239b7d9cd20e099fa01299",
            "default01_0066" to "9c6189d1fc9fd35c10890a0a5ff0a65f",
            "default01_0067" to "c103a4574510f7aa550ca6ee4c6ad8c7",
            "default01_0068" to "59047ff31ad44cb0e427515f26f2ae1c",
            "default01_0069" to "e941036f4c256fdecc2cf4f81b84fdbd",
            "default01_0070" to "5f7c68062c2c3fd44c634a215f59b957",
            "default01_0071" to "87cac5ab6ae89db5f384df53ffe64031",
            "default01_0072" to "952eaf06af9afb41ac864bfc77a960d3",
            "default01_0073" to "06923849fa7540a89fb0098db8bfd6b6",
            "default01_0074" to "62031b19ebfe79cad4d2977a384db0c2",
            "default01_0075" to "8a713bd4351063c7f3118220b6018602",
            "default01_0076" to "c26dc65d256d368e0532c365440757d5",
            "default01_0077" to "e3821f9ce27561736e593bfcddfa641a",
            "default01_0078" to "f6e720afef49ea2d0e57d6ffc9ec5b74",
            "default01_0079" to "e86e48815c3bba6614b274ef7a0b5305",
            "default01_0080" to "4c240caa1d8a746332003b0ad8ee13fd",
            "default01_0081" to "4962d2912deecffecc9a389aaebc56a8",
            "default01_0082" to "273900284e1d9f40c513a62f3058cbda",
            "default01_0083" to "36e846c3471b9280e00988d1dd2e260f",
            "default01_0084" to "c232a5eb005e08b40806ae371023b2b1",
            "default01_0085" to "306013c8504a68f01c67243f7265a2bf",
            "default01_0099" to "a3bf3cab53512256afa2fb8e4dee4b03",
            "default01_0100" to "375e965de3c4ca75343523416decc7a3",
            "default01_0101" to "9e892622d8b37896eb4a649a5459fa3c",
            "default01_0102" to "dd5bae44d5805facb688b2cac5aa06f2",
            "default01_0103" to "59bbbc45b914de703b2239545db26e06",
            "default01_0104" to "0843bdcc1dfeb1ae57af4b07718d6ba4",
            "default01_0105" to "fc8458d3755ab86da3e1dbfaa60394d8",
            "default01_0106" to "f0311472acef4b14492b77f052731dee",
            "default01_0110" to "4cff9d9c0c96c0509411209f210b5533",
            "default01_0111" to "528617888302911348b5dd751761ec0b",
            "default01_0112" to "bdd325f27dcf84f9efd19b9b10020eb1",
            "default01_0113" to "f9ab8d6bc583444713d35e990549055e",
            "default01_0114" to "f106c9398f68a5ea89c6cd416c26d79b",
            "default01_0115" to "c756cd3124ce7cc781960b6cf1a52bc7",
            "default01_0116" to "56959232a66dea37b7000dbb7b454554",
            "default01_0184" to "19b7331dc5a6ef9e2815ba4fc3c428a1",
            "default01_0185" to "67716667b24510f913e50649bc073d29",
            "default01_0186" to "12345ee94860f4a8a955f8dc4e35f4e3",
            "default01_0187" to "6bfe27e6dd083c424373b3c9702a8145",
            "default01_0188" to "786ad9bfa325cadcc99804b684d6e1a4",
            "default01_0189" to "5d1ba2191fcdfa4ba785242bb17bb55f",
            "default01_0190" to "d272c253395aa4936ab71b337cb7e3c4",
            "default01_0191" to "47607490dd59103b134292e18ec1325c",
            "default01_0192" to "87bea3967dcc468011ca2acfcec6823d",
            "default01_0193" to "09dd39804ae8a7b6eef4821583c1df95",
            "default01_0194" to "ccba49340de16181b1ef44d706486a3a",
            "default01_0195" to "de035e8f3342adf813778c45932847e3",
            "default01_0196" to "1230d751f5fe2fffcc4cb6e69d8ea74f",
            "default01_0200" to "6e777581e1daeb7a04bd56837ad22ea0",
            "default01_0201" to "07735fb8335cf6d9c37310e060514ee6",
            "default01_0202" to "fb5f8c22d55aeb41b649fe135353440f",
            "default01_0203" to "5ebd7abb2a0b34896458e0b0331cac06",
            "default01_0204" to "b1e60c091ea6cdbef48f72978ab4c928",
            "default01_0205" to "de4d4677352347bf2edc2f0f55d78fd2",
            "default01_0206" to "1ac91196f6f5ee1b40d26759b074d82c",
            "default01_0207" to "80062daa6a6ae6d99babca77ae98de83",
            "default01_0208" to "dd233f66250d2eb2a19060397afd5480",
            "default01_0209" to "348eac84759c6db85ef0987395c216cf",
            "default01_0210" to "e206022c473440656f0f8558668689a9",
            "default01_0211" to "bd622bcf01820df5d083d969944744dc",
            "default01_0212" to "a58203de508f69c2d1ae6883f92b167e",
            "default01_0213" to "1e7b35af28a6e12d7625fd28146bac49",
            "default01_0214" to "0f636906caf93f44b1f4a8f422324707",
            "default01_0215" to "4fe788344024f5700a2eb09b3656d5f0",
            "default01_0216" to "3919981a5c09ad4385c9604795f891e6",
            "default01_0217" to "e2a0a0f8c3c08ad42e425fdbc6ae92dd",
            "default01_0218" to "ca9c9b8b7b54613544c69d4f8a78229e",
            "default01_0219" to "5350a8ef8fdeb7a0afc280c7aff20465",
            "default01_0220" to "77e603b5d0321ea177a549ece5f66213",
            "default01_0221" to "ff3b1f8e3aca31a75702d606fa52581b",
            "default01_0222" to "823e687754810d50a16f02699b9f06e3",
        )

        /**
         * Bundled drawable per catalog file, keyed on the resource basename.
         */
        val drawableIds: Map<String, Int> = mapOf(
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

    }
}
