package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
class VoiceChannelTopUser
