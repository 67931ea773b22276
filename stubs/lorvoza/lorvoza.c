/*
 * liblorvoza.so: a STAND-IN FOR THE TELEPHONY CONFERENCING BOARD, not the board's library.
 *
 * It implements only the native methods that JMiriZa's code calls through the wrappers in
 * package lorvoza, as those wrappers and their comments describe them. It keeps a small board in
 * memory: one board with a few conferencing resources, their conferences and members with their
 * attributes and coaching, the calls of the lines and the switch paths, and it posts the events
 * a board posts to the queues the wrappers wait on.
 *
 * The far end of the lines is a file named by the environment variable LORVOZA_FAREND, followed
 * as "tail -f" follows a file (a FIFO works too); one command a line:
 *   ring LINE | digit LINE D | talk LINE on|off | hangup LINE
 * A placed call is answered at once.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <fcntl.h>
#include <unistd.h>
#include <sys/stat.h>

/* ids and codes, as the Java side defines them (JCtaDef, JNccDef, JAdiDef, JVceDef, JCnfDef, JSwiDef) */
#define SUCCESS                          0
#define CTA_REASON_FINISHED              0x1001
#define CTAEVN_WAIT_TIMEOUT              0x10002004
#define CTAEVN_DESTROY_CONTEXT_DONE      0x10002101
#define CTAEVN_OPEN_SERVICES_DONE        0x10002102
#define CTAEVN_CLOSE_SERVICES_DONE       0x10002103
#define NCCEVN_CALL_CONNECTED            0x001C2007
#define NCCEVN_CALL_DISCONNECTED         0x001C2008
#define NCCEVN_INCOMING_CALL             0x001C200E
#define NCCEVN_PLACING_CALL              0x001C2013
#define NCCEVN_CALL_RELEASED             0x001C2015
#define NCCEVN_SEIZURE_DETECTED          0x001C2018
#define NCCEVN_START_PROTOCOL_DONE       0x001C2119
#define ADIEVN_DIGIT_BEGIN               73792
#define VCEEVN_PLAY_DONE                 0x00032101
#define CNFEVN_OPEN_RESOURCE_DONE        0x1A2001
#define CNFEVN_CLOSE_RESOURCE_DONE       0x1A2002
#define CNFEVN_ACTIVE_TALKERS_CHANGE     0x1A2003
#define CNFERR_INVALID_IDENTIFIER        0x1A0001
#define CNFERR_INVALID_ATTRIBUTE         0x1A0002
#define CNFERR_INVALID_PARAMETER         0x1A0003
#define CNFERR_NOT_ENOUGH_RESOURCE_SPACE 0x1A0006
#define SWIERR_DLL_INVALID_DEVICE        0x40001
#define SWIERR_INVALID_PARAMETER         0x4000C
#define CONF_ATTR_BASE                   0x10001   /* the four CONF_ATTR ids follow one another */
#define CONF_ATTR_EVENT_MASK             0x10002
#define CNF_EVNMSK_ACTIVE_TALKERS_CHANGE 1
#define MEMBER_ATTR_TALKER_ENABLE        0x20040
#define CNF_COACHING_SILENT              0
#define CNF_COACHING_HEAR                1
#define CNF_REDUCE_ALLOCATED             0
#define CNF_INCREASE_ALLOCATED           1
#define CNF_RESIZE_ALLOCATED             2
#define CNF_BOARDTYPE_AG4000             0x2

/* The Java side names no error codes for the CTA, NCC, ADI and VCE calls: the stand-in's own. */
#define ERR_HANDLE   1   /* unknown handle */
#define ERR_ARGUMENT 2   /* missing or wrong argument */
#define ERR_SERVICE  3   /* service not initialized, not on the queue, or not open on the context */
#define ERR_STATE    4   /* not possible in the line's present state */
#define ERR_FILE     5   /* voice file cannot be opened */

/* The board: board 0, its DSP on stream 16, three conferencing resources. */
#define BOARD      0
#define DSP_STREAM 16
#define MEMBER_BUS 1     /* MVIP95_LOCAL_BUS: a member's input is on the board's local bus */
static const struct { int id, caps, max_members, stream; } resdef[] = {
    { 0, 0x307F, 16, 20 },   /* all but the 10 and 20 ms echo windows */
    { 1, 0x005F, 16, 22 },   /* no talker privilege */
    { 2, 0x007D, 8,  24 },   /* no coaching */
};
#define NRES ((int)(sizeof resdef / sizeof resdef[0]))

static const int member_attr_ids[20] = {
    0x20001, 0x20002, 0x20003, 0x20010, 0x20011, 0x20012, 0x20020, 0x20021, 0x20022, 0x20030,
    0x20031, 0x20040, 0x20041, 0x20042, 0x20043, 0x20044, 0x20045, 0x20050, 0x20051, 0x20060 };
/* bytes a second of each VCE_ENCODE_* id (JVceDef), from the rate its name gives */
static const int vce_rates[][2] = {
    { 1, 2000 }, { 2, 3000 }, { 3, 4000 }, { 4, 8000 }, { 10, 8000 }, { 11, 8000 },
    { 13, 16000 }, { 14, 3000 }, { 15, 4000 }, { 16, 11025 }, { 17, 22050 }, { 20, 4000 },
    { 22, 3000 }, { 23, 4000 } };

#define MAXN 64
#define NAMELEN 16

typedef struct event {
    struct event *next;
    long long stamp, due;
    int id, ctahd, size, value, objHd;
} event_t;

typedef struct { int h; int nmgr; char mgr[8][NAMELEN]; event_t *head; } queue_t;
typedef struct {
    int h, q, options, nsvc;
    char svc[8][NAMELEN];
    int started, call, connected, talking, digit;   /* the line, once NCC is open */
} ctx_t;
typedef struct { int h, ctx, size, rate; } vce_t;
typedef struct { int h, res, ctx; } reshd_t;
typedef struct { int h, rh, res, allocated, flags, user_value, attr[4]; } conf_t;
typedef struct { int h, conf, ts, user_value, talking, attr[20], nsilent, silent[MAXN]; } member_t;
typedef struct { int used, dbus, dstream, dts, sbus, sstream, sts; } conn_t;
typedef struct { int h, board; } swi_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int next_handle = 1;
static int nreg;
static char reg_svc[16][NAMELEN], reg_mgr[16][NAMELEN];
static queue_t queues[MAXN];
static pthread_cond_t qconds[MAXN];   /* one for each slot of queues */
#define QCOND(q) (&qconds[(q) - queues])
static ctx_t ctxs[MAXN];
static vce_t vces[MAXN];
static reshd_t reshds[MAXN];
static conf_t confs[MAXN];
static member_t members[MAXN];
static conn_t conns[4 * MAXN];
static swi_t swis[MAXN];
static long long t0;

static long long now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

/* ---- JNI helpers ---- */
static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return f;
}
static int get_int(JNIEnv *env, jobject o, const char *name)
{
    return (*env)->GetIntField(env, o, fid(env, o, name, "I"));
}
static void set_int(JNIEnv *env, jobject o, const char *name, int v)
{
    (*env)->SetIntField(env, o, fid(env, o, name, "I"), v);
}
static jintArray int_array(JNIEnv *env, jobject o, const char *name)
{
    return (jintArray)(*env)->GetObjectField(env, o, fid(env, o, name, "[I"));
}
/* copies element i of a String[] into buf; 0 when there is none */
static int str_at(JNIEnv *env, jobjectArray a, int i, char *buf, int len)
{
    jstring s;
    const char *c;
    if (a == NULL || i >= (*env)->GetArrayLength(env, a))
        return 0;
    s = (jstring)(*env)->GetObjectArrayElement(env, a, i);
    if (s == NULL)
        return 0;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, len, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    (*env)->DeleteLocalRef(env, s);
    return 1;
}

/* ---- lookups (called with the lock held) ---- */
#define FIND(type, table) \
    static type *find_##table(int h) { int i; if (h == 0) return NULL; \
        for (i = 0; i < (int)(sizeof table / sizeof table[0]); i++) if (table[i].h == h) return &table[i]; \
        return NULL; }
FIND(queue_t, queues)
FIND(ctx_t, ctxs)
FIND(vce_t, vces)
FIND(reshd_t, reshds)
FIND(conf_t, confs)
FIND(member_t, members)
FIND(swi_t, swis)

/* a free slot of a table gets the next handle */
#define ALLOC(type, table) \
    static type *alloc_##table(void) { int i; \
        for (i = 0; i < (int)(sizeof table / sizeof table[0]); i++) if (table[i].h == 0) { \
            memset(&table[i], 0, sizeof table[i]); table[i].h = next_handle++; return &table[i]; } \
        return NULL; }
ALLOC(queue_t, queues)
ALLOC(ctx_t, ctxs)
ALLOC(vce_t, vces)
ALLOC(reshd_t, reshds)
ALLOC(conf_t, confs)
ALLOC(member_t, members)
ALLOC(swi_t, swis)

static int has_svc(ctx_t *c, const char *svc)
{
    int i;
    for (i = 0; i < c->nsvc; i++)
        if (strcmp(c->svc[i], svc) == 0)
            return i + 1;
    return 0;
}
/* the context, when it has the service open */
static ctx_t *ctx_with(int h, const char *svc)
{
    ctx_t *c = find_ctxs(h);
    return (c && has_svc(c, svc)) ? c : NULL;
}
/* the context of a line: the last one that opened NCC with that line as its options */
static ctx_t *line_ctx(int line)
{
    int i;
    ctx_t *found = NULL;
    for (i = 0; i < MAXN; i++)
        if (ctxs[i].h && has_svc(&ctxs[i], "NCC") && ctxs[i].options == line
                && (found == NULL || ctxs[i].h > found->h))
            found = &ctxs[i];
    return found;
}
static ctx_t *call_ctx(int callhd)
{
    int i;
    for (i = 0; callhd && i < MAXN; i++)
        if (ctxs[i].h && ctxs[i].call == callhd)
            return &ctxs[i];
    return NULL;
}
/* a conference seen through a resource handle of its resource */
static conf_t *find_conf(int rh, int confid)
{
    reshd_t *r = find_reshds(rh);
    conf_t *c = find_confs(confid);
    return (r && c && c->res == r->res) ? c : NULL;
}
static member_t *find_member(int rh, int mbid)
{
    member_t *m = find_members(mbid);
    return (m && find_conf(rh, m->conf)) ? m : NULL;
}
static int joined(conf_t *c)
{
    int i, n = 0;
    for (i = 0; i < MAXN; i++)
        if (members[i].h && members[i].conf == c->h)
            n++;
    return n;
}
static int available(int res)
{
    int i, n = resdef[res].max_members;
    for (i = 0; i < MAXN; i++)
        if (confs[i].h && confs[i].res == res)
            n -= confs[i].allocated;
    return n;
}

static int attr_index(int attr)
{
    int i;
    for (i = 0; i < 20; i++)
        if (member_attr_ids[i] == attr)
            return i;
    return -1;
}

/* ---- events ---- */
static void post_delayed(int ctahd, int id, int value, int objHd, int size, int delay)
{
    ctx_t *c = find_ctxs(ctahd);
    queue_t *q = c ? find_queues(c->q) : NULL;
    event_t *e, **p;
    if (q == NULL)
        return;
    e = calloc(1, sizeof *e);
    e->stamp = now_ms();
    e->due = e->stamp + delay;
    e->id = id;
    e->ctahd = ctahd;
    e->value = value;
    e->objHd = objHd;
    e->size = size;
    for (p = &q->head; *p; p = &(*p)->next)
        ;
    *p = e;
    pthread_cond_broadcast(QCOND(q));
}
static void post(int ctahd, int id, int value, int objHd)
{
    post_delayed(ctahd, id, value, objHd, 0, 0);
}

/* A member talks while it is talker-enabled and the line feeding its input (the switch path into
   its stream+1 and timeslot, whose source timeslot is the line) has a far party talking. */
static int member_talks(member_t *m)
{
    conf_t *c = find_confs(m->conf);
    int i, stream = resdef[c->res].stream + 1;
    ctx_t *line;
    if (!m->attr[attr_index(MEMBER_ATTR_TALKER_ENABLE)])
        return 0;
    for (i = 0; i < 4 * MAXN; i++)
        if (conns[i].used && conns[i].dbus == MEMBER_BUS && conns[i].dstream == stream
                && conns[i].dts == m->ts) {
            line = line_ctx(conns[i].sts);
            return line && line->call && line->talking;
        }
    return 0;
}
/* posts CNFEVN_ACTIVE_TALKERS_CHANGE for each conference whose talking members changed */
static void update_talkers(void)
{
    int i, j, changed, t;
    reshd_t *r;
    for (i = 0; i < MAXN; i++) {
        if (!confs[i].h)
            continue;
        changed = 0;
        for (j = 0; j < MAXN; j++)
            if (members[j].h && members[j].conf == confs[i].h
                    && (t = member_talks(&members[j])) != members[j].talking) {
                members[j].talking = t;
                changed = 1;
            }
        r = find_reshds(confs[i].rh);
        if (changed && r && (confs[i].attr[CONF_ATTR_EVENT_MASK - CONF_ATTR_BASE] & CNF_EVNMSK_ACTIVE_TALKERS_CHANGE))
            post(r->ctx, CNFEVN_ACTIVE_TALKERS_CHANGE, confs[i].h, r->h);
    }
}

static void leave(member_t *m)
{
    int i, j;
    for (i = 0; i < MAXN; i++)
        for (j = 0; j < members[i].nsilent; j++)
            if (members[i].silent[j] == m->h)
                members[i].silent[j--] = members[i].silent[--members[i].nsilent];
    m->h = 0;
}
static void close_conf(conf_t *c)
{
    int i;
    for (i = 0; i < MAXN; i++)
        if (members[i].h && members[i].conf == c->h)
            leave(&members[i]);
    c->h = 0;
}

/* ================= CTA ================= */
JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaInitialize(JNIEnv *env, jobject o, jobjectArray argv, jobjectArray mgrs)
{
    int i;
    char s[NAMELEN], m[NAMELEN];
    if (argv == NULL || mgrs == NULL)
        return ERR_ARGUMENT;
    pthread_mutex_lock(&lock);
    /* each service argv[i] is served by manager mgrs[i] */
    for (i = 0; nreg < 16 && str_at(env, argv, i, s, NAMELEN) && str_at(env, mgrs, i, m, NAMELEN); i++) {
        strcpy(reg_svc[nreg], s);
        strcpy(reg_mgr[nreg++], m);
    }
    pthread_mutex_unlock(&lock);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaCreateQueue(JNIEnv *env, jobject o, jobject hd, jobjectArray mgrs)
{
    queue_t *q;
    pthread_mutex_lock(&lock);
    if ((q = alloc_queues()) != NULL) {
        while (q->nmgr < 8 && str_at(env, mgrs, q->nmgr, q->mgr[q->nmgr], NAMELEN))
            q->nmgr++;
        set_int(env, hd, "ctaQueueHd", q->h);
    }
    pthread_mutex_unlock(&lock);
    return q ? SUCCESS : ERR_ARGUMENT;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaCreateContext(JNIEnv *env, jobject o, jobject hd, jint options, jstring name)
{
    int q = get_int(env, hd, "ctaQueueHd");
    ctx_t *c = NULL;
    pthread_mutex_lock(&lock);
    if (find_queues(q) && (c = alloc_ctxs()) != NULL) {
        c->q = q;
        c->options = options;
        set_int(env, hd, "ctahd", c->h);
    }
    pthread_mutex_unlock(&lock);
    return c ? SUCCESS : ERR_HANDLE;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaOpenServices(JNIEnv *env, jobject o, jint ctahd, jobjectArray svcs,
        jobjectArray drvs, jint count, jint prefix, jint options, jint direction)
{
    char s[NAMELEN], m[NAMELEN];
    int i, j, ok, ret = SUCCESS;
    ctx_t *c;
    queue_t *q;
    pthread_mutex_lock(&lock);
    c = find_ctxs(ctahd);
    q = c ? find_queues(c->q) : NULL;
    if (q == NULL)
        ret = ERR_HANDLE;
    for (i = 0; ret == SUCCESS && i < count; i++) {
        if (!str_at(env, svcs, i, s, NAMELEN) || !str_at(env, drvs, i, m, NAMELEN)) {
            ret = ERR_ARGUMENT;
            break;
        }
        /* the pair must be initialized, and its manager must be one of the queue's */
        for (ok = 0, j = 0; j < nreg; j++)
            ok |= strcmp(reg_svc[j], s) == 0 && strcmp(reg_mgr[j], m) == 0;
        for (j = 0; ok && j < q->nmgr && strcmp(q->mgr[j], m) != 0; j++)
            ;
        if (!ok || j == q->nmgr || c->nsvc == 8)
            ret = ERR_SERVICE;
        else if (!has_svc(c, s))
            strcpy(c->svc[c->nsvc++], s);
    }
    if (ret == SUCCESS) {
        c->options = options;   /* for a line context, the line */
        post(ctahd, CTAEVN_OPEN_SERVICES_DONE, CTA_REASON_FINISHED, 0);
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaCloseServices(JNIEnv *env, jobject o, jint ctahd, jobjectArray svcs)
{
    char s[NAMELEN];
    int i, k, ret = SUCCESS;
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_ctxs(ctahd)) == NULL)
        ret = ERR_HANDLE;
    for (i = 0; ret == SUCCESS && str_at(env, svcs, i, s, NAMELEN); i++) {
        if ((k = has_svc(c, s)) == 0)
            ret = ERR_SERVICE;
        else if (k < c->nsvc--)
            strcpy(c->svc[k - 1], c->svc[c->nsvc]);
    }
    if (ret == SUCCESS) {
        if (!has_svc(c, "NCC"))
            c->call = c->connected = c->talking = c->started = 0;
        update_talkers();
        post(ctahd, CTAEVN_CLOSE_SERVICES_DONE, CTA_REASON_FINISHED, 0);
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaDestroyContext(JNIEnv *env, jobject o, jint ctahd)
{
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_ctxs(ctahd)) != NULL) {
        post(ctahd, CTAEVN_DESTROY_CONTEXT_DONE, CTA_REASON_FINISHED, 0);
        c->h = 0;
        update_talkers();
    }
    pthread_mutex_unlock(&lock);
    return c ? SUCCESS : ERR_HANDLE;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaDestroyQueue(JNIEnv *env, jobject o, jint queue)
{
    queue_t *q;
    event_t *e;
    pthread_mutex_lock(&lock);
    if ((q = find_queues(queue)) != NULL) {
        while ((e = q->head) != NULL) {
            q->head = e->next;
            free(e);
        }
        q->h = 0;
        pthread_cond_broadcast(QCOND(q));
    }
    pthread_mutex_unlock(&lock);
    return q ? SUCCESS : ERR_HANDLE;
}

/* The callers pass a context handle: the event goes to that context's queue. */
JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaQueueEvent(JNIEnv *env, jobject o, jint ctahd, jint id, jint buffer, jint userId)
{
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_ctxs(ctahd)) != NULL)
        post_delayed(ctahd, id, userId, 0, buffer, 0);
    pthread_mutex_unlock(&lock);
    return c ? SUCCESS : ERR_HANDLE;
}

/* Blocks until an event is due on the queue, or timeout ms have passed (-1: no limit). */
JNIEXPORT jint JNICALL Java_lorvoza_JCta_ctaWaitEvent(JNIEnv *env, jobject o, jint queue, jobject ev, jint timeout)
{
    long long deadline = timeout < 0 ? -1 : now_ms() + timeout, wake, t;
    queue_t *q;
    event_t *e = NULL, **p, timedout;
    struct timespec ts;
    char text[96];
    pthread_mutex_lock(&lock);
    for (;;) {
        if ((q = find_queues(queue)) == NULL)
            break;
        t = now_ms();
        wake = deadline;
        for (p = &q->head; *p && (*p)->due > t; p = &(*p)->next)
            if (wake < 0 || (*p)->due < wake)
                wake = (*p)->due;
        if (*p) {
            e = *p;
            *p = e->next;
            break;
        }
        if (deadline >= 0 && t >= deadline) {
            memset(&timedout, 0, sizeof timedout);
            timedout.id = CTAEVN_WAIT_TIMEOUT;
            timedout.stamp = t;
            e = &timedout;
            break;
        }
        if (wake < 0)
            pthread_cond_wait(QCOND(q), &lock);
        else {
            ts.tv_sec = wake / 1000;
            ts.tv_nsec = (wake % 1000) * 1000000;
            pthread_cond_timedwait(QCOND(q), &lock, &ts);
        }
    }
    pthread_mutex_unlock(&lock);
    if (e == NULL)
        return ERR_HANDLE;
    set_int(env, ev, "id", e->id);
    set_int(env, ev, "ctahd", e->ctahd);
    set_int(env, ev, "timestamp", (int)(e->stamp - t0));
    set_int(env, ev, "userid", 0);
    set_int(env, ev, "size", e->size);
    set_int(env, ev, "buffer", 0);
    set_int(env, ev, "value", e->value);
    set_int(env, ev, "objHd", e->objHd);
    snprintf(text, sizeof text, "event 0x%08X ctahd %d value 0x%X objHd %d size %d",
             e->id, e->ctahd, e->value, e->objHd, e->size);
    (*env)->SetObjectField(env, ev, fid(env, ev, "sEvent", "Ljava/lang/String;"), (*env)->NewStringUTF(env, text));
    if (e != &timedout)
        free(e);
    return SUCCESS;
}

/* ================= NCC ================= */
JNIEXPORT jint JNICALL Java_lorvoza_JNccApi_nccStartProtocol(JNIEnv *env, jobject o, jint ctahd, jstring protocol)
{
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = ctx_with(ctahd, "NCC")) != NULL && protocol != NULL) {
        c->started = 1;
        post(ctahd, NCCEVN_START_PROTOCOL_DONE, CTA_REASON_FINISHED, 0);
    }
    pthread_mutex_unlock(&lock);
    return c == NULL ? ERR_SERVICE : protocol == NULL ? ERR_ARGUMENT : SUCCESS;
}

/* The far end answers a placed call at once. */
JNIEXPORT jint JNICALL Java_lorvoza_JNccApi_nccPlaceCall(JNIEnv *env, jobject o, jint ctahd, jstring addr)
{
    int ret = SUCCESS;
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = ctx_with(ctahd, "NCC")) == NULL)
        ret = ERR_SERVICE;
    else if (addr == NULL || (*env)->GetStringLength(env, addr) == 0)
        ret = ERR_ARGUMENT;
    else if (!c->started || c->call)
        ret = ERR_STATE;
    else {
        c->call = next_handle++;
        c->connected = 1;
        post(ctahd, NCCEVN_PLACING_CALL, 0, c->call);
        post(ctahd, NCCEVN_CALL_CONNECTED, 0, c->call);
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JNccApi_nccAnswerCall(JNIEnv *env, jobject o, jint callhd, jint flags)
{
    int ret = SUCCESS;
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = call_ctx(callhd)) == NULL)
        ret = ERR_HANDLE;
    else if (c->connected)
        ret = ERR_STATE;
    else {
        c->connected = 1;
        post(c->h, NCCEVN_CALL_CONNECTED, 0, callhd);
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

static void disconnect(ctx_t *c)
{
    c->connected = c->talking = 0;
    update_talkers();
    post(c->h, NCCEVN_CALL_DISCONNECTED, 0, c->call);
}

JNIEXPORT jint JNICALL Java_lorvoza_JNccApi_nccDisconnectCall(JNIEnv *env, jobject o, jint callhd)
{
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = call_ctx(callhd)) != NULL)
        disconnect(c);
    pthread_mutex_unlock(&lock);
    return c ? SUCCESS : ERR_HANDLE;
}

JNIEXPORT jint JNICALL Java_lorvoza_JNccApi_nccReleaseCall(JNIEnv *env, jobject o, jint callhd)
{
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = call_ctx(callhd)) != NULL) {
        c->call = c->connected = c->talking = 0;
        update_talkers();
        post(c->h, NCCEVN_CALL_RELEASED, 0, callhd);
    }
    pthread_mutex_unlock(&lock);
    return c ? SUCCESS : ERR_HANDLE;
}

/* ================= ADI ================= */
JNIEXPORT jint JNICALL Java_lorvoza_JAdiApi_adiGetContextInfo(JNIEnv *env, jobject o, jint ctahd, jint board, jobject info)
{
    ctx_t *c;
    pthread_mutex_lock(&lock);
    c = ctx_with(ctahd, "ADI");
    pthread_mutex_unlock(&lock);
    if (c == NULL)
        return ERR_SERVICE;
    if (board != BOARD)
        return ERR_ARGUMENT;
    set_int(env, info, "board", board);
    set_int(env, info, "stream95", DSP_STREAM);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_lorvoza_JAdiApi_adiGetDigit(JNIEnv *env, jobject o, jint ctahd, jobject digit)
{
    int d = 0;
    ctx_t *c;
    pthread_mutex_lock(&lock);
    if ((c = ctx_with(ctahd, "ADI")) != NULL)
        d = c->digit;
    pthread_mutex_unlock(&lock);
    if (c == NULL)
        return ERR_SERVICE;
    if (d == 0)
        return ERR_STATE;
    set_int(env, digit, "Digit", d);
    return SUCCESS;
}

/* ================= VCE ================= */
JNIEXPORT jint JNICALL Java_lorvoza_JVceApi_vceOpenFile(JNIEnv *env, jobject o, jint ctahd, jstring name,
        jint filetype, jint encoding, jint mode, jobject vce)
{
    int i, rate = 0;
    const char *path;
    struct stat st;
    vce_t *v = NULL;
    for (i = 0; i < (int)(sizeof vce_rates / sizeof vce_rates[0]); i++)
        if (vce_rates[i][0] == encoding)
            rate = vce_rates[i][1];
    if (name == NULL || rate == 0)
        return ERR_ARGUMENT;
    path = (*env)->GetStringUTFChars(env, name, NULL);
    i = stat(path, &st) == 0 && S_ISREG(st.st_mode) && access(path, R_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, name, path);
    if (!i)
        return ERR_FILE;
    pthread_mutex_lock(&lock);
    if (ctx_with(ctahd, "VCE") && (v = alloc_vces()) != NULL) {
        v->ctx = ctahd;
        v->size = (int)st.st_size;
        v->rate = rate;
        set_int(env, vce, "VCEhandle", v->h);
    }
    pthread_mutex_unlock(&lock);
    return v ? SUCCESS : ERR_SERVICE;
}

/* VCEEVN_PLAY_DONE comes once the file has played, at its encoding's rate. */
JNIEXPORT jint JNICALL Java_lorvoza_JVceApi_vcePlayMessage(JNIEnv *env, jobject o, jint h, jint mode)
{
    vce_t *v;
    pthread_mutex_lock(&lock);
    if ((v = find_vces(h)) != NULL)
        post_delayed(v->ctx, VCEEVN_PLAY_DONE, CTA_REASON_FINISHED, h, v->size,
                     (int)(v->size * 1000LL / v->rate));
    pthread_mutex_unlock(&lock);
    return v ? SUCCESS : ERR_HANDLE;
}

JNIEXPORT jint JNICALL Java_lorvoza_JVceApi_vceClose(JNIEnv *env, jobject o, jint h)
{
    vce_t *v;
    pthread_mutex_lock(&lock);
    if ((v = find_vces(h)) != NULL)
        v->h = 0;
    pthread_mutex_unlock(&lock);
    return v ? SUCCESS : ERR_HANDLE;
}

/* ================= SWI ================= */
JNIEXPORT jint JNICALL Java_lorvoza_JSwiApi_swiOpenSwitch(JNIEnv *env, jobject o, jint ctahd, jobject hd,
        jstring name, jint major, jint minor)
{
    int ret = SUCCESS;
    swi_t *s = NULL;
    pthread_mutex_lock(&lock);
    if (!ctx_with(ctahd, "SWI"))
        ret = ERR_SERVICE;
    else if (major != BOARD || minor != 0)
        ret = SWIERR_DLL_INVALID_DEVICE;
    else if ((s = alloc_swis()) != NULL) {
        s->board = major;
        set_int(env, hd, "swihd", s->h);
    } else
        ret = SWIERR_INVALID_PARAMETER;
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JSwiApi_swiCloseSwitch(JNIEnv *env, jobject o, jint h)
{
    swi_t *s;
    pthread_mutex_lock(&lock);
    if ((s = find_swis(h)) != NULL)
        s->h = 0;
    pthread_mutex_unlock(&lock);
    return s ? SUCCESS : SWIERR_INVALID_PARAMETER;
}

/* the path into an output terminus: removed, then made again from the source when there is one */
static int set_path(JNIEnv *env, int h, jobject out, jobject in)
{
    int i, bus = get_int(env, out, "bus"), stream = get_int(env, out, "stream"), ts = get_int(env, out, "timeslot");
    int ret = SUCCESS;
    conn_t *free_conn = NULL;
    pthread_mutex_lock(&lock);
    if (find_swis(h) == NULL)
        ret = SWIERR_INVALID_PARAMETER;
    for (i = 0; ret == SUCCESS && i < 4 * MAXN; i++) {
        if (conns[i].used && conns[i].dbus == bus && conns[i].dstream == stream && conns[i].dts == ts)
            conns[i].used = 0;
        if (!conns[i].used && free_conn == NULL)
            free_conn = &conns[i];
    }
    if (ret == SUCCESS && in != NULL) {
        if (free_conn == NULL)
            ret = SWIERR_INVALID_PARAMETER;
        else {
            free_conn->used = 1;
            free_conn->dbus = bus;
            free_conn->dstream = stream;
            free_conn->dts = ts;
            free_conn->sbus = get_int(env, in, "bus");
            free_conn->sstream = get_int(env, in, "stream");
            free_conn->sts = get_int(env, in, "timeslot");
        }
    }
    update_talkers();
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JSwiApi_swiMakeConnection(JNIEnv *env, jobject o, jint h, jobject in, jobject out, jint mode)
{
    return set_path(env, h, out, in);
}

JNIEXPORT jint JNICALL Java_lorvoza_JSwiApi_swiDisableOutput(JNIEnv *env, jobject o, jint h, jobject out, jint mode)
{
    return set_path(env, h, out, NULL);
}

/* a pattern sent to an output replaces the path into it */
JNIEXPORT jint JNICALL Java_lorvoza_JSwiApi_swiSendPattern(JNIEnv *env, jobject o, jint h, jint pattern, jobject out, jint mode)
{
    return set_path(env, h, out, NULL);
}

/* ================= CNF ================= */
JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetResourceList(JNIEnv *env, jobject o, jint ctahd, jobject list)
{
    int i, n, ids[NRES];
    ctx_t *c;
    pthread_mutex_lock(&lock);
    c = ctx_with(ctahd, "CNF");
    pthread_mutex_unlock(&lock);
    if (c == NULL)
        return ERR_SERVICE;
    n = get_int(env, list, "maxresources");
    if (n > NRES)
        n = NRES;
    for (i = 0; i < n; i++)
        ids[i] = resdef[i].id;
    (*env)->SetIntArrayRegion(env, int_array(env, list, "resourcelist"), 0, n, ids);
    set_int(env, list, "numresources", n);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfOpenResource(JNIEnv *env, jobject o, jobject hd, jint ctahd, jint resid)
{
    int i, ret = CNFERR_INVALID_IDENTIFIER;
    reshd_t *r = NULL;
    pthread_mutex_lock(&lock);
    if (!ctx_with(ctahd, "CNF"))
        ret = ERR_SERVICE;
    else
        for (i = 0; i < NRES; i++)
            if (resdef[i].id == resid && (r = alloc_reshds()) != NULL) {
                r->res = i;
                r->ctx = ctahd;
                set_int(env, hd, "Resid", r->h);
                post(ctahd, CNFEVN_OPEN_RESOURCE_DONE, CTA_REASON_FINISHED, r->h);
                ret = SUCCESS;
            }
    pthread_mutex_unlock(&lock);
    return ret;
}

/* closing a resource handle closes the conferences made through it */
JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfCloseResource(JNIEnv *env, jobject o, jint rh)
{
    int i;
    reshd_t *r;
    pthread_mutex_lock(&lock);
    if ((r = find_reshds(rh)) != NULL) {
        for (i = 0; i < MAXN; i++)
            if (confs[i].h && confs[i].rh == rh)
                close_conf(&confs[i]);
        post(r->ctx, CNFEVN_CLOSE_RESOURCE_DONE, CTA_REASON_FINISHED, rh);
        r->h = 0;
        update_talkers();
    }
    pthread_mutex_unlock(&lock);
    return r ? SUCCESS : CNFERR_INVALID_IDENTIFIER;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetResourceInfo(JNIEnv *env, jobject o, jint rh, jobject info)
{
    int i, res = -1, avail = 0, conference = 0;
    reshd_t *r;
    pthread_mutex_lock(&lock);
    if ((r = find_reshds(rh)) != NULL) {
        res = r->res;
        avail = available(res);
        for (i = 0; i < MAXN; i++)   /* the last conference made on the resource */
            if (confs[i].h && confs[i].res == res && confs[i].h > conference)
                conference = confs[i].h;
    }
    pthread_mutex_unlock(&lock);
    if (res < 0)
        return CNFERR_INVALID_IDENTIFIER;
    set_int(env, info, "board", BOARD);
    set_int(env, info, "boardtype", CNF_BOARDTYPE_AG4000);
    set_int(env, info, "capabilities", resdef[res].caps);
    set_int(env, info, "max_members", resdef[res].max_members);
    set_int(env, info, "available_members", avail);
    set_int(env, info, "conference", conference);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfCreateConference(JNIEnv *env, jobject o, jint rh, jobject hd, jobject parms)
{
    int ret = SUCCESS, n = get_int(env, parms, "allocated_members");
    reshd_t *r;
    conf_t *c = NULL;
    pthread_mutex_lock(&lock);
    if ((r = find_reshds(rh)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    else if (n < 0)
        ret = CNFERR_INVALID_PARAMETER;
    else if (n > available(r->res) || (c = alloc_confs()) == NULL)
        ret = CNFERR_NOT_ENOUGH_RESOURCE_SPACE;
    else {
        c->rh = rh;
        c->res = r->res;
        c->allocated = n;
        c->flags = get_int(env, parms, "flags");
        c->user_value = get_int(env, parms, "user_value");
        set_int(env, hd, "Confid", c->h);
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfCloseConference(JNIEnv *env, jobject o, jint rh, jint confid)
{
    conf_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_conf(rh, confid)) != NULL)
        close_conf(c);
    pthread_mutex_unlock(&lock);
    return c ? SUCCESS : CNFERR_INVALID_IDENTIFIER;
}

/* max_members is the new number of allocated members; the flag says which way it may go */
JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfResizeConference(JNIEnv *env, jobject o, jint rh, jint confid, jint flag, jint n)
{
    int ret = SUCCESS;
    conf_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_conf(rh, confid)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    else if ((flag == CNF_REDUCE_ALLOCATED && n > c->allocated) || (flag == CNF_INCREASE_ALLOCATED && n < c->allocated)
             || flag < CNF_REDUCE_ALLOCATED || flag > CNF_RESIZE_ALLOCATED || n < joined(c))
        ret = CNFERR_INVALID_PARAMETER;
    else if (n - c->allocated > available(c->res))
        ret = CNFERR_NOT_ENOUGH_RESOURCE_SPACE;
    else
        c->allocated = n;
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetConferenceInfo(JNIEnv *env, jobject o, jint rh, jint confid, jobject info)
{
    conf_t *c, copy;
    int n = 0;
    pthread_mutex_lock(&lock);
    if ((c = find_conf(rh, confid)) != NULL) {
        copy = *c;
        n = joined(c);
    }
    pthread_mutex_unlock(&lock);
    if (c == NULL)
        return CNFERR_INVALID_IDENTIFIER;
    set_int(env, info, "allocated_members", copy.allocated);
    set_int(env, info, "joined_members", n);
    set_int(env, info, "flags", copy.flags);
    /* the CNF_NO_* flags (0x1 to 0x8) take away the capabilities of the same bits */
    set_int(env, info, "capabilities", resdef[copy.res].caps & ~(copy.flags & 0xF));
    set_int(env, info, "user_value", copy.user_value);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetConferenceAttribute(JNIEnv *env, jobject o, jint rh, jint confid, jint attr, jobject value)
{
    int v = 0, ret = SUCCESS;
    conf_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_conf(rh, confid)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    else if (attr < CONF_ATTR_BASE || attr > CONF_ATTR_BASE + 3)
        ret = CNFERR_INVALID_ATTRIBUTE;
    else
        v = c->attr[attr - CONF_ATTR_BASE];
    pthread_mutex_unlock(&lock);
    if (ret == SUCCESS)
        set_int(env, value, "value", v);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfSetConferenceAttribute(JNIEnv *env, jobject o, jint rh, jint confid, jint attr, jint value)
{
    int ret = SUCCESS;
    conf_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_conf(rh, confid)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    else if (attr < CONF_ATTR_BASE || attr > CONF_ATTR_BASE + 3)
        ret = CNFERR_INVALID_ATTRIBUTE;
    else
        c->attr[attr - CONF_ATTR_BASE] = value;
    pthread_mutex_unlock(&lock);
    return ret;
}

/* a member gets the first timeslot of the resource's stream that no member uses */
JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfJoinConference(JNIEnv *env, jobject o, jint rh, jint confid, jobject hd, jobject parms)
{
    int i, ts, used, ret = SUCCESS;
    conf_t *c;
    member_t *m = NULL;
    pthread_mutex_lock(&lock);
    if ((c = find_conf(rh, confid)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    else if (joined(c) >= c->allocated || (m = alloc_members()) == NULL)
        ret = CNFERR_NOT_ENOUGH_RESOURCE_SPACE;
    else {
        for (ts = 0;; ts++) {
            for (used = 0, i = 0; i < MAXN; i++)
                used |= &members[i] != m && members[i].h && members[i].ts == ts
                        && find_confs(members[i].conf)->res == c->res;
            if (!used)
                break;
        }
        m->conf = confid;
        m->ts = ts;
        m->user_value = get_int(env, parms, "user_value");
        set_int(env, hd, "Memberid", m->h);
        update_talkers();
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfLeaveConference(JNIEnv *env, jobject o, jint rh, jint mbid)
{
    member_t *m;
    pthread_mutex_lock(&lock);
    if ((m = find_member(rh, mbid)) != NULL) {
        leave(m);
        update_talkers();
    }
    pthread_mutex_unlock(&lock);
    return m ? SUCCESS : CNFERR_INVALID_IDENTIFIER;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetMemberInfo(JNIEnv *env, jobject o, jint rh, jint mbid, jobject info)
{
    int stream = 0;
    member_t *m, copy;
    pthread_mutex_lock(&lock);
    if ((m = find_member(rh, mbid)) != NULL) {
        copy = *m;
        stream = resdef[find_confs(m->conf)->res].stream;
    }
    pthread_mutex_unlock(&lock);
    if (m == NULL)
        return CNFERR_INVALID_IDENTIFIER;
    set_int(env, info, "stream", stream);
    set_int(env, info, "timeslot", copy.ts);
    set_int(env, info, "user_value", copy.user_value);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfSetMemberAttribute(JNIEnv *env, jobject o, jint rh, jint mbid, jint attr, jint value)
{
    int ret = SUCCESS, i = attr_index(attr);
    member_t *m;
    pthread_mutex_lock(&lock);
    if ((m = find_member(rh, mbid)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    else if (i < 0)
        ret = CNFERR_INVALID_ATTRIBUTE;
    else {
        m->attr[i] = value;
        update_talkers();
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetMemberAttributeList(JNIEnv *env, jobject o, jint rh, jint mbid, jobject list)
{
    int k, n = get_int(env, list, "count"), ret = SUCCESS, ids[50], values[50];
    jintArray a = int_array(env, list, "attributes");
    member_t *m;
    if (n < 0 || n > 50 || n > (*env)->GetArrayLength(env, a))
        return CNFERR_INVALID_PARAMETER;
    (*env)->GetIntArrayRegion(env, a, 0, n, ids);
    pthread_mutex_lock(&lock);
    if ((m = find_member(rh, mbid)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    for (k = 0; ret == SUCCESS && k < n; k++) {
        if (attr_index(ids[k]) < 0)
            ret = CNFERR_INVALID_ATTRIBUTE;
        else
            values[k] = m->attr[attr_index(ids[k])];
    }
    pthread_mutex_unlock(&lock);
    if (ret == SUCCESS)
        (*env)->SetIntArrayRegion(env, int_array(env, list, "values"), 0, n, values);
    return ret;
}

static void set_list(JNIEnv *env, jobject list, int *ids, int n)
{
    (*env)->SetIntArrayRegion(env, int_array(env, list, "memberidlist"), 0, n, ids);
    set_int(env, list, "nummemberids", n);
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetActiveTalkersList(JNIEnv *env, jobject o, jint rh, jint confid, jobject list)
{
    int i, n = 0, ids[MAXN], max = get_int(env, list, "maxmemberids");
    conf_t *c;
    pthread_mutex_lock(&lock);
    if ((c = find_conf(rh, confid)) != NULL)
        for (i = 0; i < MAXN; i++)
            if (members[i].h && members[i].conf == confid && members[i].talking && n < max)
                ids[n++] = members[i].h;
    pthread_mutex_unlock(&lock);
    if (c == NULL)
        return CNFERR_INVALID_IDENTIFIER;
    set_list(env, list, ids, n);
    return SUCCESS;
}

static int is_silent(member_t *m, int id)
{
    int j;
    for (j = 0; j < m->nsilent; j++)
        if (m->silent[j] == id)
            return 1;
    return 0;
}

/* Coaching: per member, the members it is silent to (CNF_COACHING_SILENT) or that hear it
   (CNF_COACHING_HEAR): the other members of its conference that it is not silent to. */
JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfSetCoaching(JNIEnv *env, jobject o, jint rh, jint mbid, jbyte flags, jobject list)
{
    int i, k, n = get_int(env, list, "nummemberids"), ids[MAXN], ret = SUCCESS, listed;
    member_t *m, *other;
    if (n < 0 || n > MAXN || (flags != CNF_COACHING_SILENT && flags != CNF_COACHING_HEAR))
        return CNFERR_INVALID_PARAMETER;
    (*env)->GetIntArrayRegion(env, int_array(env, list, "memberidlist"), 0, n, ids);
    pthread_mutex_lock(&lock);
    if ((m = find_member(rh, mbid)) == NULL)
        ret = CNFERR_INVALID_IDENTIFIER;
    for (k = 0; ret == SUCCESS && k < n; k++)
        if ((other = find_members(ids[k])) == NULL || other->conf != m->conf || other == m)
            ret = CNFERR_INVALID_IDENTIFIER;
    if (ret == SUCCESS) {
        m->nsilent = 0;
        for (i = 0; i < MAXN; i++) {
            if (!members[i].h || members[i].conf != m->conf || &members[i] == m)
                continue;
            for (listed = 0, k = 0; k < n; k++)
                listed |= ids[k] == members[i].h;
            if (listed == (flags == CNF_COACHING_SILENT))
                m->silent[m->nsilent++] = members[i].h;
        }
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_lorvoza_JCnfApi_cnfGetCoaching(JNIEnv *env, jobject o, jint rh, jint mbid, jbyte flags, jobject list)
{
    int i, n = 0, ids[MAXN], max = get_int(env, list, "maxmemberids");
    member_t *m;
    if (flags != CNF_COACHING_SILENT && flags != CNF_COACHING_HEAR)
        return CNFERR_INVALID_PARAMETER;
    pthread_mutex_lock(&lock);
    if ((m = find_member(rh, mbid)) != NULL)
        for (i = 0; i < MAXN; i++)
            if (members[i].h && members[i].conf == m->conf && &members[i] != m && n < max
                    && is_silent(m, members[i].h) == (flags == CNF_COACHING_SILENT))
                ids[n++] = members[i].h;
    pthread_mutex_unlock(&lock);
    if (m == NULL)
        return CNFERR_INVALID_IDENTIFIER;
    set_list(env, list, ids, n);
    return SUCCESS;
}

/* ================= the far end ================= */
static void far_command(char *s)
{
    char cmd[16], arg[16] = "";
    int line, n = sscanf(s, "%15s %d %15s", cmd, &line, arg);
    ctx_t *c = n >= 2 ? line_ctx(line) : NULL;
    if (n < 2 || (n == 2) != (strcmp(cmd, "ring") == 0 || strcmp(cmd, "hangup") == 0))
        fprintf(stderr, "lorvoza stand-in: far end: not a command: %s\n", s);
    else if (c == NULL)
        fprintf(stderr, "lorvoza stand-in: far end: no line %d\n", line);
    else if (strcmp(cmd, "ring") == 0 && !c->call && c->started) {
        c->call = next_handle++;
        post(c->h, NCCEVN_SEIZURE_DETECTED, 0, c->call);
        post(c->h, NCCEVN_INCOMING_CALL, 0, c->call);
    } else if (strcmp(cmd, "digit") == 0 && c->connected && strlen(arg) == 1 && strchr("0123456789*#ABCD", arg[0])) {
        c->digit = arg[0];
        post(c->h, ADIEVN_DIGIT_BEGIN, arg[0], 0);
    } else if (strcmp(cmd, "talk") == 0 && (strcmp(arg, "on") == 0 || strcmp(arg, "off") == 0)) {
        c->talking = c->connected && strcmp(arg, "on") == 0;
        update_talkers();
    } else if (strcmp(cmd, "hangup") == 0 && c->connected)
        disconnect(c);
    else
        fprintf(stderr, "lorvoza stand-in: far end: line %d cannot take: %s\n", line, s);
}

/* Follows the file like "tail -f": a file there at the start is read from its end, one made
   later from its beginning; a file cut short is read again from its beginning. */
static void *far_end(void *arg)
{
    const char *path = arg;
    char buf[512], *nl;
    int fd = -1, len = 0, at_start = 1;
    ssize_t n;
    off_t off = 0;
    struct stat st;
    struct timespec pause = { 0, 50 * 1000000 };
    for (;;) {
        if (fd < 0 && (fd = open(path, O_RDONLY)) >= 0 && at_start && fstat(fd, &st) == 0 && S_ISREG(st.st_mode))
            off = lseek(fd, 0, SEEK_END);
        at_start = 0;
        if (fd < 0) {
            nanosleep(&pause, NULL);
            continue;
        }
        if ((n = read(fd, buf + len, sizeof buf - 1 - len)) > 0) {
            off += n;
            len += n;
            buf[len] = 0;
            while ((nl = strchr(buf, '\n')) != NULL) {
                *nl = 0;
                if (nl > buf && nl[-1] == '\r')
                    nl[-1] = 0;
                if (buf[0]) {
                    pthread_mutex_lock(&lock);
                    far_command(buf);
                    pthread_mutex_unlock(&lock);
                }
                len -= nl + 1 - buf;
                memmove(buf, nl + 1, len + 1);
            }
            if (len == sizeof buf - 1)
                len = 0;
            continue;
        }
        if (fstat(fd, &st) == 0 && S_ISREG(st.st_mode) && st.st_size < off)
            off = lseek(fd, 0, SEEK_SET);
        nanosleep(&pause, NULL);
    }
    return NULL;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    int i;
    pthread_t t;
    pthread_condattr_t attr;
    const char *path = getenv("LORVOZA_FAREND");
    pthread_condattr_init(&attr);
    pthread_condattr_setclock(&attr, CLOCK_MONOTONIC);
    for (i = 0; i < MAXN; i++)
        pthread_cond_init(&qconds[i], &attr);
    t0 = now_ms();
    if (path != NULL && *path && pthread_create(&t, NULL, far_end, strdup(path)) == 0)
        pthread_detach(t);
    return JNI_VERSION_1_8;
}
