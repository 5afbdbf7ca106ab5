/*
 * STAND-IN for the native library winPlatformOperations, which reaches the Windows registry.
 * This stand-in keeps the values written through it in memory for the life of the process:
 * one entry a value name, with its data and its type (REG_SZ, REG_EXPAND_SZ, ...).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

typedef struct Entry
{
	char *name;
	char *value;
	char *type;
	struct Entry *next;
} Entry;

static Entry *entries = NULL;

static char *copyString(JNIEnv *env, jstring s)
{
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return copy;
}

static Entry *findEntry(JNIEnv *env, jstring name)
{
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	Entry *e = entries;
	while(e != NULL && strcmp(e->name, chars) != 0)
	{
		e = e->next;
	}
	(*env)->ReleaseStringUTFChars(env, name, chars);
	return e;
}

/* Replaces each %NAME% with the environment variable NAME; an unknown one is kept as it is. */
static char *expand(const char *in)
{
	size_t size = strlen(in) + 1;
	char *out = malloc(size);
	size_t len = 0;
	while(*in != '\0')
	{
		const char *end = *in == '%' ? strchr(in + 1, '%') : NULL;
		const char *part = in;
		size_t partLen = 1;
		if(end != NULL)
		{
			char *var = strndup(in + 1, end - in - 1);
			const char *val = getenv(var);
			free(var);
			partLen = end - in + 1;
			if(val != NULL)
			{
				part = val;
				partLen = strlen(val);
			}
		}
		if(len + partLen + 1 > size)
		{
			size = len + partLen + 1 + size;
			out = realloc(out, size);
		}
		memcpy(out + len, part, partLen);
		len += partLen;
		in = end != NULL ? end + 1 : in + 1;
	}
	out[len] = '\0';
	return out;
}

JNIEXPORT jboolean JNICALL Java_src_WinPlatformOperationsProvider_winRegWrite(JNIEnv *env, jclass cls,
	jstring keyOrValueName, jstring value, jstring valueType)
{
	Entry *e = findEntry(env, keyOrValueName);
	if(e == NULL)
	{
		e = calloc(1, sizeof(Entry));
		e->name = copyString(env, keyOrValueName);
		e->next = entries;
		entries = e;
	}
	else
	{
		free(e->value);
		free(e->type);
	}
	e->value = copyString(env, value);
	e->type = copyString(env, valueType);
	return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_src_WinPlatformOperationsProvider_winRegRead(JNIEnv *env, jclass cls,
	jstring keyOrValueName, jboolean doExpand)
{
	Entry *e = findEntry(env, keyOrValueName);
	if(e == NULL)
	{
		return NULL;
	}
	if(!doExpand || strcmp(e->type, "REG_EXPAND_SZ") != 0)
	{
		return (*env)->NewStringUTF(env, e->value);
	}
	char *expanded = expand(e->value);
	jstring result = (*env)->NewStringUTF(env, expanded);
	free(expanded);
	return result;
}

JNIEXPORT jstring JNICALL Java_src_WinPlatformOperationsProvider_winRegDataType(JNIEnv *env, jclass cls,
	jstring keyOrValueName)
{
	Entry *e = findEntry(env, keyOrValueName);
	return e == NULL ? NULL : (*env)->NewStringUTF(env, e->type);
}

/* Drops the value of that name, or a key with every value under it. */
JNIEXPORT jboolean JNICALL Java_src_WinPlatformOperationsProvider_winRegDelete(JNIEnv *env, jclass cls,
	jstring keyOrValueName)
{
	const char *name = (*env)->GetStringUTFChars(env, keyOrValueName, NULL);
	size_t nameLen = strlen(name);
	jboolean found = JNI_FALSE;
	Entry **link = &entries;
	while(*link != NULL)
	{
		Entry *e = *link;
		if(strcmp(e->name, name) == 0
			|| (strncmp(e->name, name, nameLen) == 0 && e->name[nameLen] == '\\'))
		{
			*link = e->next;
			free(e->name);
			free(e->value);
			free(e->type);
			free(e);
			found = JNI_TRUE;
		}
		else
		{
			link = &e->next;
		}
	}
	(*env)->ReleaseStringUTFChars(env, keyOrValueName, name);
	return found;
}
