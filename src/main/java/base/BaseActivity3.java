package base;

/**
 * Base of the older paged list screens (messages, comments, users, radio lists).
 */
public class BaseActivity3 extends BaseActivity {
}
